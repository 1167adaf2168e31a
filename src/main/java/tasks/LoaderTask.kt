/*
 * Loads emoji metadata and passes the outcome to an emoji2 callback. run builds the default config
 * for the loader's context and sends its loading work to the given executor. It then pulls the
 * config's metadata loader out by reflection and starts it with a wrapping callback. However the
 * load ends (success, failure, or an exception before loading starts), the caller's callback is
 * told and the executor is shut down so its threads can end.
 */
package tasks

import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import app.flash.FlashlightMethodHandler
import java.util.concurrent.ThreadPoolExecutor

/**
 * Loads the emoji metadata through emoji2's default (font provider) config for the loader's
 * context, reports the outcome to [callback] and shuts [executor] down either way.
 */
class LoaderTask(
    private val loader: FlashlightMethodHandler,
    private val callback: EmojiCompat.MetadataRepoLoaderCallback,
    private val executor: ThreadPoolExecutor,
    private val kind: Int
) : Runnable {
    override fun run() {
        try {
            // create returns null when no emoji font provider is found; throwing here sends that
            // case down the same failure path.
            val config = DefaultEmojiCompatConfig.create(loader.context)
                ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
            // The config's font loading then runs on this executor's threads.
            config.setLoadingExecutor(executor)
            // The config keeps its font loader to itself: emoji2's own initializer reaches it from
            // inside the library.
            val repoLoader = EmojiCompat.Config::class.java.getDeclaredMethod("getMetadataRepoLoader")
                .apply { isAccessible = true }
                .invoke(config) as EmojiCompat.MetadataRepoLoader
            // The wrapper shuts the executor down after passing the result on, and finally does so
            // even if the caller's callback throws.
            repoLoader.load(object : EmojiCompat.MetadataRepoLoaderCallback() {
                override fun onLoaded(metadataRepo: MetadataRepo) {
                    try {
                        callback.onLoaded(metadataRepo)
                    } finally {
                        executor.shutdown()
                    }
                }

                override fun onFailed(throwable: Throwable?) {
                    try {
                        callback.onFailed(throwable)
                    } finally {
                        executor.shutdown()
                    }
                }
            })
        } catch (t: Throwable) {
            // Any failure before loading starts, such as a missing provider or a reflection error,
            // is reported through onFailed here.
            callback.onFailed(t)
            executor.shutdown()
        }
    }
}
