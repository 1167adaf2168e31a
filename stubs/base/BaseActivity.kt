// Stand-in for the Flutter engine's host activity: hands the subclass an in-process
// BinaryMessenger at the configure step, once "the engine" is ready in onCreate.
package base

import android.app.Activity
import android.os.Bundle
import messaging.BinaryMessenger

open class BaseActivity : Activity() {
    lateinit var messenger: BinaryMessenger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        messenger = BinaryMessenger()
        configure(messenger)
    }

    open fun configure(messenger: BinaryMessenger) {}
}
