package com.camera.function.main.effect.sound;

/**
 * This class has no fields or methods; the camera screen only creates one instance of it.
 */
public final class ShutterSoundPlayer {
}
