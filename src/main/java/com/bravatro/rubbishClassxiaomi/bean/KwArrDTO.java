/*
 * Plain data holder for one keyword match, with a getter and setter for each of six fields.
 * SearchJson holds a list of these, and RubbishDetailDialog reads the name, type key and CSS name.
 */
package com.bravatro.rubbishClassxiaomi.bean;

public class KwArrDTO {

    private String TargetId;
    private String TypeKey;
    private String CssName;
    private String Name;
    private String Note;
    /**
     * Typed as Object, so callers must check or cast whatever value was set here before using it
     * as a number.
     */
    private Object QueryCount;

    public String getTargetId() {
        return TargetId;
    }

    public void setTargetId(String targetId) {
        TargetId = targetId;
    }

    public String getTypeKey() {
        return TypeKey;
    }

    public void setTypeKey(String typeKey) {
        TypeKey = typeKey;
    }

    public String getCssName() {
        return CssName;
    }

    public void setCssName(String cssName) {
        CssName = cssName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public Object getQueryCount() {
        return QueryCount;
    }

    public void setQueryCount(Object queryCount) {
        QueryCount = queryCount;
    }
}
