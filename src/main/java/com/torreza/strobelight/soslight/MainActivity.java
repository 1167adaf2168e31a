/*
 * Sets up the flashlight screen once it is handed a messenger: a method handler for flashlight
 * calls, a torch callback that reports on the event channel, and native ad view factories keyed by
 * id. The camera manager and torch callback are kept in fields so onDestroy can unregister the
 * same callback it registered.
 */
package com.torreza.strobelight.soslight;

import torch.TorchCallback;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import adlayout.ButtonPosition;
import app.ads.views.AltPositionedButtonAdViewFactory;
import app.ads.views.MediaAdViewFactory;
import app.ads.views.PositionedButtonAdViewFactory;
import app.ads.views.SimpleAdViewFactory;
import app.ads.views.SwitchableMediaAdViewFactory;
import app.flash.FlashlightMethodHandler;
import base.BaseActivity;
import messaging.BinaryMessenger;
import nativeads.NativeAdFactories;

public final class MainActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public CameraManager cameraManager;
    public TorchCallback torchCallback;
    public final String channelId = "flashlight_channel";
    public final String eventChannelId = "flashlight_event_channel";

    @Override
    public void configure(BinaryMessenger messenger) {
        new FlashlightMethodHandler(this, messenger);
        this.cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        this.torchCallback = new TorchCallback(messenger, eventChannelId);
        // A null handler delivers torch callbacks on the looper of the thread calling configure.
        this.cameraManager.registerTorchCallback(this.torchCallback, null);
        NativeAdFactories.register("simpleAd", new SimpleAdViewFactory(this));
        NativeAdFactories.register("mediaAd", new MediaAdViewFactory(this));
        NativeAdFactories.register("switchableMediaAd", new SwitchableMediaAdViewFactory(this));
        // The two positioned-button factories differ in button placement, Bottom versus End.
        NativeAdFactories.register("positionedButtonAd", new PositionedButtonAdViewFactory(this, ButtonPosition.Bottom));
        NativeAdFactories.register("altPositionedButtonAd", new AltPositionedButtonAdViewFactory(this, ButtonPosition.End));
    }

    @Override
    public final void onDestroy() {
        // Both fields stay null until configure runs, so this check lets the activity be destroyed
        // without a prior configure.
        if (!(this.torchCallback == null || this.cameraManager == null)) {
            this.cameraManager.unregisterTorchCallback(this.torchCallback);
        }
        super.onDestroy();
    }
}
