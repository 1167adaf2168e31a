// Stand-in for Google Mobile Ads (an ad service): the view that shows an ad's media content.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var mediaContent: MediaContent? = null
        private set

    /**
     * Stores only; the SDK's MediaView also displays it.
     */
    fun setMediaContent(content: MediaContent?) {
        mediaContent = content
    }
}
