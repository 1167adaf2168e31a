/*
 * Runs a foreground service that blinks the camera torch when it is started with a speed key and a
 * duration key, and switches the torch off on a stop action. onCreate picks the first camera that
 * reports a flash unit. onStartCommand posts an ongoing notification and reads the stored
 * duration. It then launches one coroutine running FlashAutoOffJob and one running FlashBlinkJob,
 * and each replaces any earlier job. stopFlash cancels both jobs, clears the mode, sends code 1 to
 * the caller's receiver, turns the torch off and stops the service.
 */
package com.torreza.strobelight.soslight.flash

import compat.FlashCompat
import helpers.NotificationChannels
import helpers.logThrowable
import foreground.ForegroundCompat
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ServiceInfo
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.IBinder
import android.os.ResultReceiver
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import flash.FlashAutoOffJob
import flash.FlashBlinkJob
import kotlinx.coroutines.Dispatchers

/**
 * Background flash controller for call and notification alerts.
 *
 * Actions
 * - `flash_start`: starts the flash job with the requested speed as a foreground service and stops
 *   it after the stored duration (call mode is not replaced by a later start).
 * - `flash_stop`: stops the flash job, turns the torch off and stops the service.
 */
class FlashService : Service() {
  private lateinit var cameraManager: CameraManager
  private var torchCameraId: String? = null
  private var flashJob: Job? = null
  private var durationJob: Job? = null
  /**
   * Holds "call" or "noti" while an alert runs and null after stopFlash; while it holds "call",
   * later start requests return early.
   */
  private var flashMode: String? = null
  private var resultReceiver: ResultReceiver? = null

  override fun onBind(intent: Intent?): IBinder? = null

  override fun onCreate() {
    super.onCreate()
    cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
    // Stays null when no camera reports a flash unit, and onStartCommand then stops the service
    // right after going foreground.
    torchCameraId =
        cameraManager.cameraIdList.firstOrNull {
          cameraManager.getCameraCharacteristics(it)[CameraCharacteristics.FLASH_INFO_AVAILABLE] ==
              true
        }
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    if (intent == null) return START_NOT_STICKY
    val speedID = intent.getStringExtra("keySpeed")
    val durationID = intent.getStringExtra("keyDuration")
    when (intent.action) {
      "flash_stop" -> stopFlash()
      "flash_start" -> {
        // Both extras are required; without either one, nothing is started and no notification is
        // posted.
        if (speedID == null || durationID == null) return START_NOT_STICKY

        // The receiver is stored before the call-mode check, so a start rejected during a call
        // alert still replaces the receiver that stopFlash will notify.
        resultReceiver =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) FlashCompat.getResultReceiverExtra(intent)
            else intent.getParcelableExtra<ResultReceiver>("callback")
        val isDurationCall = durationID == "flash_duration_call"
        // A running call alert blocks every later start until stopFlash clears the mode, while a
        // notification alert can be replaced by a call alert.
        if (flashMode == "call") return START_NOT_STICKY

        flashMode = if (isDurationCall) "call" else "noti"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
          NotificationChannels.register()
          nm.createNotificationChannel(NotificationChannels.channel())
        }
        val notification =
            NotificationCompat.Builder(this, "flash_on_call")
                .apply {
                  setContentTitle("Flashlight - Flash Alert")
                  setSmallIcon(android.R.drawable.presence_online)
                  setOngoing(true)
                }
                .build()

        // On API 34 and later, the short-service foreground type is passed explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
          ServiceCompat.startForeground(
              this,
              2025,
              notification,
              ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE
          )
        } else {
          startForeground(2025, notification)
        }

        // startForeground has already run at this point, so a missing torch leads to stopFlash
        // tearing down a service that is already in the foreground.
        val cameraId =
            torchCameraId
                ?: run {
                  stopFlash()
                  return START_NOT_STICKY
                }
        val defaultSeconds = if (isDurationCall) 10 else 3
        // The stored value is in seconds. For example, a call with nothing stored gives 10 * 1000
        // = 10000 ms. A stored 0 or a negative value skips the auto-off job, so only stopFlash
        // ends the blinking.
        val durationMillis = getDefaultPrefs().getInt(durationID, defaultSeconds) * 1000L
        durationJob?.cancel()
        if (durationMillis > 0) {
          durationJob = CoroutineScope(Dispatchers.Main).launch { FlashAutoOffJob(durationMillis, this@FlashService).execute() }
        }
        flashJob?.cancel()
        flashJob = CoroutineScope(Dispatchers.Main).launch { FlashBlinkJob(this@FlashService, speedID, cameraId).execute(this) }
      }
    }
    return START_NOT_STICKY
  }

  /** Stops the flash job, reports to [resultReceiver], turns the torch off and stops the service. */
  fun stopFlash() {
    flashJob?.cancel()
    flashJob = null
    durationJob?.cancel()
    durationJob = null
    flashMode = null
    resultReceiver?.send(1, null)
    resultReceiver = null
    torchCameraId?.let {
      try {
        cameraManager.setTorchMode(it, false)
      } catch (e: Throwable) {
        logThrowable(e)
      }
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      ForegroundCompat.stopForegroundCompat(this)
    }
    stopSelf()
  }

  /**
   * On API 24 and later, the preferences come from device-protected storage, which can be read
   * before the user unlocks the device.
   */
  private fun getDefaultPrefs(): SharedPreferences {
    val ctx: Context =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          applicationContext.createDeviceProtectedStorageContext()
        } else {
          applicationContext
        }

    return ctx.getSharedPreferences("flash", Context.MODE_PRIVATE)
  }

  companion object {
    private const val NO_FLAGS = 0

    /** Enables torch (API 33+) or falls back to cameraManager.setTorchMode. */
    internal fun setTorchMode(service: FlashService, torchId: String, enabled: Boolean) {
      // When enabling on API 33 and later, the torch is first set through FlashCompat, and any
      // throwable falls through to plain setTorchMode. Disabling always uses setTorchMode.
      if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        try {
          FlashCompat.setTorchModeCompat(service.cameraManager, torchId)
          return
        } catch (e: Throwable) {}
      }
      service.cameraManager.setTorchMode(torchId, enabled)
    }
  }
}
