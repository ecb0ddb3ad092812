package com.galmelix.client.ui.oldpic.barrage;

/**
 * One barrage (danmu) line: its text, its item type and its number in the list.
 */
public class BarrageData {
    private String content;
    private int type;
    private int pos;

    public BarrageData(String content, int type, int pos) {
        this.content = content;
        this.type = type;
        this.pos = pos;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public int getPos() {
        return pos;
    }
}
