// Stand-in for AndEngine's MusicManager (GLES1 API): the Engine has one when its options need music.
package org.anddev.andengine.audio.music;

public class MusicManager {
}
