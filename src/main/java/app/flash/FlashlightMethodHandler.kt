/*
 * Dispatches named method-channel calls from the app's UI layer. Two calls start or stop
 * FlashService through intents; nearly all the others read or write a single entry in the "flash"
 * SharedPreferences file, kept in device-protected storage on API 24 and above so it is readable
 * before the user first unlocks the device. Each getter pairs with a setter on the same key, so
 * the getter's hard-coded default applies until the setter has run once. Every branch either
 * replies through the result exactly once or hands the reply to a callback, then returns. The same
 * object also serves as an EmojiCompat metadata loader, running a LoaderTask on a background
 * thread that it creates for each load.
 */
package app.flash

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import channel.MethodCall
import channel.MethodChannel
import common.flashlightTimer
import emoji.NamedThreadFactory
import flash.FlashCallback
import messaging.BinaryMessenger
import plugin.MethodCallHandler
import reply.MethodResult
import tasks.LoaderTask
import com.torreza.strobelight.soslight.flash.FlashService
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoader as MetadataLoader
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback as LoaderCallback
import java.time.LocalTime
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Both interfaces share one instance; the method-call side depends only on the context assigned by
 * whichever constructor ran.
 */
class FlashlightMethodHandler : MethodCallHandler, MetadataLoader {


    /**
     * Matching is by exact string on call.method; each branch ends in an explicit return, and any
     * name not listed falls through to notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        when (call.method) {

            "startFlash" -> {
                // Both values go to the service unchanged as string extras; nothing here parses
                // them or checks their range.
                val keySpeed = call.argument<String>("keySpeed")
                val keyDuration = call.argument<String>("keyDuration")
                if (keySpeed != null && keyDuration != null) {
                    // The result and a main-looper Handler are wrapped in FlashCallback, which
                    // travels with the intent, so the reply for startFlash is not sent from this
                    // branch.
                    val mainThread = Handler(Looper.getMainLooper())
                    val callback = FlashCallback(result, mainThread)

                    // ContextCompat picks startForegroundService on API 26 and above and
                    // startService below it; on the newer path the service must call
                    // startForeground soon after starting or the system stops it.
                    ContextCompat.startForegroundService(
                        context,
                        Intent(context, FlashService::class.java)
                            .setAction("flash_start")
                            .putExtra("keySpeed", keySpeed)
                            .putExtra("keyDuration", keyDuration)
                            .putExtra("callback", callback)
                    )


                    // Returns without touching result, because the callback created above owns the
                    // reply.
                    return

                } else {
                    // If either argument is missing, the service is never started and the caller
                    // gets the "flash_error" code.
                    result.error(
                        "flash_error",
                        "keySpeed or keyDuration is null",
                        null
                    )
                    return
                }
            }
            "stopFlash" -> {
                // A plain startService call carries the stop action, and true is sent at once,
                // before the service handles it, so true means only that the request was sent.
                context.startService(
                    Intent(context, FlashService::class.java).setAction("flash_stop")
                )


                result.success(true)
                return
            }
            "setAppNotiEnabled" -> {
                // The arguments object is cast directly, so a null or non-Boolean value throws
                // here and this branch sends no reply.
                val enabled: Boolean = call.arguments as Boolean

                // Every branch rebuilds this context and opens the same "flash" file, so all keys
                // share one store; below API 24 the normal credential-protected storage is used.
                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                // The edit extension applies asynchronously by default, so success can be sent
                // before the value reaches disk, although reads in this process see it
                // immediately.
                prefs.edit {
                    putBoolean("flash_noti_enabled", enabled)
                }
                result.success(true)
                return
            }
            "appNotiEnabled" -> {
                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                // Stays false until setAppNotiEnabled has stored a value.
                result.success(prefs.getBoolean("flash_noti_enabled", false))
                return
            }

            "callEnabled" -> {
                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                result.success(prefs.getBoolean("flash_call_enabled", false))
                return
            }
            "setCallEnabled" -> {
                val enabled: Boolean = call.arguments as Boolean

                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                prefs.edit {
                    putBoolean("flash_call_enabled", enabled)
                }
                result.success(true)
                return
            }
            "smsEnabled" -> {
                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                result.success(prefs.getBoolean("flash_sms_enabled", false))
                return
            }
            "setSmsEnabled" -> {
                val enabled: Boolean = call.arguments as Boolean

                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                prefs.edit {
                    putBoolean("flash_sms_enabled", enabled)
                }
                result.success(true)
                return
            }


            "appNotiDuration" -> {
                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                // The duration defaults are 3 for notifications, 10 for calls and 3 for SMS; the
                // code shown gives no unit for them.
                result.success(prefs.getInt("flash_duration_noti", 3))
                return


            }
            "setAppNotiDuration" -> {
                // Casting to Number accepts either Integer or Long from the channel, and toInt
                // truncates a fractional value, so 2.9 would be stored as 2.
                val duration: Int = (call.arguments as Number).toInt()

                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                prefs.edit {
                    putInt("flash_duration_noti", duration)
                }

                result.success(true)
                return
            }

            "callDuration" -> {
                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                result.success(prefs.getInt("flash_duration_call", 10))
                return


            }
            "setCallDuration" -> {
                val duration: Int = (call.arguments as Number).toInt()

                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                prefs.edit {
                    putInt("flash_duration_call", duration)
                }

                result.success(true)
                return
            }

            "smsDuration" -> {
                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                result.success(prefs.getInt("flash_duration_sms", 3))
                return
            }
            "setSmsDuration" -> {
                val duration: Int = (call.arguments as Number).toInt()

                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                prefs.edit {
                    putInt("flash_duration_sms", duration)
                }

                result.success(true)
                return
            }


            "appNotiSpeed" -> {
                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                // Speeds are stored as Float and returned as Double, so the default .5f comes back
                // as exactly 0.5.
                result.success(prefs.getFloat("flash_speed_noti", .5f).toDouble())
                return
            }

            "setAppNotiSpeed" -> {
                // Narrowing to Float loses precision: a sent 0.1 is stored as 0.1f and is later
                // read back as about 0.10000000149.
                val speed: Float = (call.arguments as Number).toFloat()
                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                prefs.edit {
                    putFloat("flash_speed_noti", speed)

                }
                result.success(true)
                return
            }

            "callSpeed" -> {
                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                result.success(prefs.getFloat("flash_speed_call", .5f).toDouble())
                return
            }
            "setCallSpeed" -> {
                val speed: Float = (call.arguments as Number).toFloat()
                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                prefs.edit {
                    putFloat("flash_speed_call", speed)

                }
                result.success(true)
                return
            }


            "smsSpeed" -> {
                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                result.success(prefs.getFloat("flash_speed_sms", .5f).toDouble())
                return
            }
            "setSmsSpeed" -> {
                val speed: Float = (call.arguments as Number).toFloat()
                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                prefs.edit {
                    putFloat("flash_speed_sms", speed)

                }
                result.success(true)
                return
            }

            "disableWhenUsing" -> {
                // This is the same storage choice and "flash" file as the other branches, written
                // inline with the default false.
                result.success(
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                        .getSharedPreferences("flash", Context.MODE_PRIVATE)
                        .getBoolean("disable_when_using", false)
                )
                return
            }
            "setDisableWhenUsing" -> {
                val disableWhenUsing = call.arguments as Boolean

                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                prefs.edit {
                    putBoolean("disable_when_using", disableWhenUsing)
                }


                result.success(true)
                return
            }

            "saveBattery" -> {
                result.success(
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                        .getSharedPreferences("flash", Context.MODE_PRIVATE)
                        .getBoolean("save_battery", false)
                )
                return
            }
            "setSaveBattery" -> {
                val saveBattery = call.arguments as Boolean

                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                prefs.edit {
                    putBoolean("save_battery", saveBattery)
                }
                result.success(true)

                return
            }

            "flashlightTimer" -> {
                // The timer comes from the flashlightTimer extension on Context; when it yields
                // null the caller receives null instead of a map.
                val timer = context
                    .flashlightTimer
                if (timer == null) {
                    result.success(null)
                    return
                }
                // Times go out through LocalTime.toString, which omits zero seconds, so 07:30:00
                // becomes "07:30" and 07:30:15 becomes "07:30:15".
                result.success(
                    mapOf(
                        "enabled" to timer.enabled,
                        "from" to timer.from.toString(),
                        "to" to timer.to.toString()
                    )
                )
                return
            }

            "saveFlashlightTimer" -> {
                // This is an unchecked cast; if any key is missing, the Boolean or String cast
                // below throws and no reply is sent.
                val arguments = call.arguments as Map<String, Any?>
                val enabled = arguments["enabled"] as Boolean
                // LocalTime.parse expects ISO form with two-digit fields, so "07:30" parses but
                // "7:30" throws DateTimeParseException; java.time needs API 26 or library
                // desugaring.
                val from = (arguments["from"] as String)
                    .let { LocalTime.parse(it) }
                val to = (arguments["to"] as String)
                    .let { LocalTime.parse(it) }
                // Values are parsed and then re-serialized, so the stored text is normalized; for
                // example, "07:30:00" is saved as "07:30".
                val json = JSONObject()
                    .put("enabled", enabled)
                    .put("from", from.toString())
                    .put("to", to.toString())
                    .toString()

                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                    .edit {
                        // The JSON string is written to the same "flash" file as the other
                        // settings, under the key "flashlight_timer".
                        putString("flashlight_timer", json)
                    }

                result.success(true)
                return
            }

            "vibrateMode" -> {
                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                // The vibrate, silent and ringtone flags default to true, unlike the other
                // booleans here, which default to false.
                result.success(prefs.getBoolean("vibrate_mode", true))
                return
            }
            "setVibrateMode" -> {
                val value: Boolean = call.arguments as Boolean

                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                prefs.edit {
                    putBoolean("vibrate_mode", value)
                }

                result.success(true)
                return
            }

            "silentMode" -> {
                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                result.success(prefs.getBoolean("silent_mode", true))
                return
            }
            "setSilentMode" -> {
                val value: Boolean = call.arguments as Boolean

                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                prefs.edit {
                    putBoolean("silent_mode", value)
                }

                result.success(true)
                return
            }

            "ringtoneMode" -> {
                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                result.success(prefs.getBoolean("ringtone_mode", true))
                return
            }
            "setRingtoneMode" -> {
                val value: Boolean = call.arguments as Boolean

                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                prefs.edit {
                    putBoolean("ringtone_mode", value)
                }

                result.success(true)
                return
            }

            "dndFlashOff" -> {
                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                // The stored key is "do_not_disturb" rather than the method name; renaming it
                // would leave values that are already stored unread.
                result.success(prefs.getBoolean("do_not_disturb", false))
                return
            }
            "setDndFlashOff" -> {
                val value: Boolean = call.arguments as Boolean

                val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)
                prefs.edit {
                    putBoolean("do_not_disturb", value)
                }

                result.success(true)
                return
            }
            else -> {
                // Names that no branch matches are answered with notImplemented, so the caller
                // learns the method does not exist here.
                result.notImplemented()
                return
            }
        }
    }

    // Loads on a single background thread that shuts down when idle.
    override fun load(callback: LoaderCallback) {
        // Threads from this factory carry the "EmojiCompatInitializer" name, which makes them easy
        // to identify in thread dumps.
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer", 0)
        // With a core size of 0, a maximum of 1 and an unbounded queue, at most one worker ever
        // exists, so queued tasks run one at a time, and the worker exits after 15 idle seconds.
        val executor = ThreadPoolExecutor(
            0,
            1,
            15L,
            TimeUnit.SECONDS,
            LinkedBlockingDeque<Runnable>(),
            threadFactory
        )
        // allowCoreThreadTimeOut requires a keep-alive above zero, or it throws
        // IllegalArgumentException; the 15 seconds above satisfies that.
        executor.allowCoreThreadTimeOut(true)
        // The task receives this loader, the callback and the executor itself; load returns
        // immediately, and loading continues on the worker thread.
        executor.execute(LoaderTask(this, callback, executor, 18))
    }


    /**
     * This is assigned exactly once by one of the three constructors; two of them store the
     * application context, so the handler does not keep a Service or caller context alive.
     */
    val context: Context

    /**
     * This path registers no channel, so onMethodCall runs only when the owner calls it directly.
     */
    constructor(service: Service) {
        this.context = service.applicationContext
    }

    constructor(context: Context, messenger: BinaryMessenger) {
        this.context = context
        // Registration happens last, after context is assigned, so a call arriving through
        // "flash_channel" never sees the field unset.
        MethodChannel(
            messenger,
            "flash_channel",
            13
        ).setMethodCallHandler(this)
    }

    /**
     * This stores the application context of the argument and registers no channel, like the
     * Service constructor.
     */
    constructor(context: Context) {
        this.context = context.applicationContext
    }

}
