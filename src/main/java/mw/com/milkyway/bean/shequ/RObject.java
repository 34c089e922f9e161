/*
 * Value holder that pairs a rule string with text and an integer type, optionally tied to a
 * SQCateBean.Data entry, and carries a selection flag that callers toggle.
 */
package mw.com.milkyway.bean.shequ;

public class RObject {
    /**
     * Both constructors overwrite the "#" default, and there is no setter, so the rule is fixed
     * once the object is built.
     */
    private String objectRule = "#";
    private String objectText;
    private int type = 0;


    /**
     * Leaves toptic null; use the four-argument form when a SQCateBean.Data must be attached.
     */
    public RObject(String objectRule, String objectText, int type) {
        this.objectRule = objectRule;
        this.objectText = objectText;
        this.type = type;
    }
    public RObject(String objectRule, String objectText, int type,SQCateBean.Data toptic) {
        this.objectRule = objectRule;
        this.objectText = objectText;
        this.type = type;
        this.toptic = toptic;
    }
    private SQCateBean.Data toptic;

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    private boolean isselect = false;

    public String getObjectRule() {
        return objectRule;
    }


    public String getObjectText() {
        return objectText;
    }

    public void setObjectText(String objectText) {
        this.objectText = objectText;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SQCateBean.Data getToptic() {
        return toptic;
    }
}
