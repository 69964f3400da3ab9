/*
 * Holds the expected shape of one node check: class name, expected status and text, parent depth,
 * child index and an id name, with plain accessors and a readable toString.
 */
package unnamed;

public class CheckNode implements Cloneable  {

    /**
     * class name
     */
    private String className;
    /**
     * 节点正确状态
     */
    private boolean correctStatus;
    /**
     * 父节点层级深度
     */
    private int parentDeep;
    /**
     * 对应正确文案
     */
    private String correctText;
    /**
     * 当前节点在子节点中的下标
     */
    private int childIndex;

    /**
     * 节点唯一特征标识
     */
    private String checkNodeIdName;

    /**
     * Object.clone gives a shallow field copy; because every field is a String or primitive,
     * changing the copy leaves the original untouched. The catch branch cannot run since the class
     * implements Cloneable, but if it did it would return this rather than a copy.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return this;
    }


    public String getClassName() {
        return className;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public boolean isCorrectStatus() {
        return correctStatus;
    }

    public String getCorrectText() {
        return correctText;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public void setCorrectText(String correctText) {
        this.correctText = correctText;
    }

    public void setCorrectStatus(boolean correctStatus) {
        this.correctStatus = correctStatus;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * checkNodeIdName is written here and read only by toString, as it has no getter.
     */
    public void setCheckNodeIdName(String checkNodeIdName) {
        this.checkNodeIdName = checkNodeIdName;
    }

    public int getParentDeep() {
        return parentDeep;
    }

    public void setParentDeep(int parentDeep) {
        this.parentDeep = parentDeep;
    }

    @Override
    public String toString() {
        return "CheckNode{" +
                "className='" + className + '\'' +
                ", correctStatus=" + correctStatus +
                ", parentDeep=" + parentDeep +
                ", correctText='" + correctText + '\'' +
                ", childIndex=" + childIndex +
                ", checkNodeIdName='" + checkNodeIdName + '\'' +
                '}';
    }
}
