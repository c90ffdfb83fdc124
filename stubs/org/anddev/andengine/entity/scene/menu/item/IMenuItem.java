// Stand-in for AndEngine's IMenuItem (GLES1 API).
package org.anddev.andengine.entity.scene.menu.item;

public interface IMenuItem {
	int getID();
}
