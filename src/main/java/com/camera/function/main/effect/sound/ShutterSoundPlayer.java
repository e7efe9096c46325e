package com.camera.function.main.effect.sound;

/**
 * This class has no fields or methods; LocalEffectUpdater only creates one instance of it.
 */
public final class ShutterSoundPlayer {
}
