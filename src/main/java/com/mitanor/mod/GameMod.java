/*
 * Shared holder for the parsed entry list, and the bridge that passes entry selections to a native
 * method.
 */
package com.mitanor.mod;

import app.mod.data.ModItem;

import java.util.List;

public class GameMod {

    public static GameMod instance = null;


    public List<ModItem> items;
    public static GameMod getInstance() {
        if(instance == null) {
            instance =  new GameMod();
        }
        return instance;
    }

    public List<ModItem> getItems() {
        return items;
    }

    /**
     * 选择要注入的Mod
     * @param value Mod的序号
     */
    public void selectItem(String value) {
        // value must be a decimal integer string, or parseInt throws NumberFormatException; the
        // flag passed is always true.
        a(Integer.parseInt(value), true);
    }

    // 由native代码实现
    public native void a(int modIndex, boolean selected);



}
