package com.torreza.strobelight.soslight;

import torch.TorchCallback;

import android.hardware.camera2.CameraManager;

import base.BaseActivity;

public final class MainActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public CameraManager cameraManager;
    public TorchCallback torchCallback;
    public final String channelId = "flashlight_channel";
    public final String eventChannelId = "flashlight_event_channel";

    @Override
    public final void onDestroy() {
        if (!(this.torchCallback == null || this.cameraManager == null)) {
            this.cameraManager.unregisterTorchCallback(this.torchCallback);
        }
        super.onDestroy();
    }
}
