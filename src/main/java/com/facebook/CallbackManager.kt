package com.facebook

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl

/**
 * A callback manager to route Activity results to the correct SDK component based on request
 * codes.
 */
public fun interface CallbackManager {
  /**
   * Handles Activity results based on request code. This should be called from
   * [android.app.Activity.onActivityResult][android.app.Activity.onActivityResult].
   *
   * @param  requestCode the request code
   * @param  resultCode the result code
   * @param  data the result data
   * @return true if the activity result was handled by this manager
   */
  public fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

  /**
   * Represents the parameters passed into onActivityResult in
   * [android.app.Activity.onActivityResult][android.app.Activity.onActivityResult] to route to this
   * manager.
   */
  public data class ActivityResultParameters
  /**
   * Equality and hashCode cover all three values, so two results match only when request code,
   * result code and data are all equal.
   */
  constructor(public val requestCode: Int, public val resultCode: Int, public val data: Intent?)

  /** Static factory methods for [CallbackManager] */
  public object Factory {
    /**
     * Static factory method to build a [CallbackManager].
     *
     * @return the callback manager
     */
    @JvmStatic
    public fun create(): CallbackManager {
      // Each call returns a new, separate manager; nothing is shared between instances.
      return CallbackManagerImpl()
    }
  }
}
