package com.camera.function.main.ui;

/**
 * The pro-mode menus whose value the camera applies.
 */
public enum ProSetting {
    SCENE, WHITE_BALANCE, COLOR, ISO, EXPOSURE, FOCUS
}
