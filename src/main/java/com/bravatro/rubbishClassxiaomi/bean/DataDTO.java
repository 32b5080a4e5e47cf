package com.bravatro.rubbishClassxiaomi.bean;

/**
 * 一道题：name 和 type 来自服务器，其余在答题时设置
 */
public class DataDTO {

    private String name;
    private String type;
    /**
     * 用户选择的分类名
     */
    private String select;
    /**
     * 用户选择的分类下标
     */
    private int pos;
    /**
     * 正确分类的下标
     */
    private int posSuccess;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getPosSuccess() {
        return posSuccess;
    }

    public void setPosSuccess(int posSuccess) {
        this.posSuccess = posSuccess;
    }

    /**
     * The chosen bin is the item's bin. Compared ignoring case, the same way AnswerActivity finds
     * posSuccess. False for an unanswered entry such as the header ResultAdapter inserts.
     */
    public boolean isSuccess() {
        return select != null && select.equalsIgnoreCase(type);
    }
}
