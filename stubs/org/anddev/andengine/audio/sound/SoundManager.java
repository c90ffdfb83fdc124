// Stand-in for AndEngine's SoundManager (GLES1 API): the Engine has one when its options need sound.
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
