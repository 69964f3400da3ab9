/*
 * Holds the settings for one step of a task: an id and description, whether to wait for a window
 * and for how long, whether to skip a back action, and up to six optional node objects (locate,
 * scroll, check, click, operation and identify). Callers are kept from sharing node objects with
 * the bean by copying. Every getter returns a clone or null, and every node setter except
 * setClickNode stores a clone. clone() builds a copy whose nodes are also copies, except the click
 * node, which both beans share.
 */
package unnamed;

/**
 * 某一小步的任务 javaBean
 */
public class ActionBean implements Cloneable{
    private int id; //任务id
    private String describe; //任务描述
    private boolean needWaitWindow; //是否需要等待窗口出现
    private int needWaitTime; //需要等待时间
    private LocateNode locateNode; //查找节点
    private ScrollNode scrollNode; //滚动节点
    private CheckNode checkNode; //检查节点
    private ClickNode clickNode; //点击节点
    private OperationNode operationNode; //事件节点
    private IdentifyNode identifyNode; //识别节点
    private boolean notNeedPerformBack; //是否不需要执行返回


    /**
     * super.clone() gives a shallow copy with the same field values. Each non-null node except
     * clickNode is then cloned and passed through its setter, which clones it again, so the copy
     * shares none of those nodes with this bean.
     */
    @Override
    public Object clone() {
        try {
            ActionBean clone = (ActionBean) super.clone();
            if (checkNode != null) {
                clone.setCheckNode((CheckNode) checkNode.clone());
            }
            if (identifyNode != null) {
                clone.setIdentifyNode((IdentifyNode) identifyNode.clone());
            }
            if (locateNode != null) {
                clone.setLocateNode((LocateNode) locateNode.clone());
            }
            if (operationNode != null) {
                clone.setOperationNode((OperationNode) operationNode.clone());
            }
            if (scrollNode != null) {
                clone.setScrollNode((ScrollNode) scrollNode.clone());
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return this;
        }
    }

    /**
     * A null argument is ignored and leaves any earlier node in place, so this setter cannot clear
     * the field. Otherwise a clone is stored, so later changes to the caller's object do not reach
     * the bean. The locate, scroll, identify and check setters follow the same rule.
     */
    public void setOperationNode(OperationNode operationNode) {
        if (operationNode != null) {
            this.operationNode = (OperationNode) operationNode.clone();
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns a clone even though setClickNode stores the caller's object as given.
     */
    public ClickNode getClickNode() {
        return clickNode == null?null:(ClickNode) clickNode.clone();
    }

    public CheckNode getCheckNode() {
        return checkNode == null?null:(CheckNode) checkNode.clone();
    }

    public void setNeedWaitTime(int needWaitTime) {
        this.needWaitTime = needWaitTime;
    }

    public int getNeedWaitTime() {
        return needWaitTime;
    }

    public void setLocateNode(LocateNode locateNode) {
        if (locateNode != null) {
            this.locateNode = (LocateNode) locateNode.clone();
        }
    }

    public void setNeedWaitWindow(boolean needWaitWindow) {
        this.needWaitWindow = needWaitWindow;
    }

    public IdentifyNode getIdentifyNode() {
        return identifyNode == null?null:(IdentifyNode) identifyNode.clone();
    }

    public void setNotNeedPerformBack(boolean notNeedPerformBack) {
        this.notNeedPerformBack = notNeedPerformBack;
    }

    public ScrollNode getScrollNode() {
        return scrollNode == null?null:(ScrollNode) scrollNode.clone();
    }

    /**
     * Unlike the other node setters, this stores the object itself without cloning, and a null
     * argument does clear the field.
     */
    public void setClickNode(ClickNode clickNode) {
        this.clickNode = clickNode;
    }

    public void setScrollNode(ScrollNode scrollNode) {
        if (scrollNode != null) {
            this.scrollNode = (ScrollNode) scrollNode.clone();
        }
    }

    public void setIdentifyNode(IdentifyNode identifyNode) {
        if (identifyNode != null) {
            this.identifyNode = (IdentifyNode) identifyNode.clone();
        }
    }

    public void setCheckNode(CheckNode checkNode) {
        if (checkNode != null) {
            this.checkNode = (CheckNode) checkNode.clone();
        }
    }

    public boolean isNeedWaitWindow() {
        return needWaitWindow;
    }

    public OperationNode getOperationNode() {
        return operationNode == null?null:(OperationNode) operationNode.clone();
    }

    public LocateNode getLocateNode() {
        return locateNode == null?null:(LocateNode) locateNode.clone();
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Node values are printed through their own toString, and null fields print as "null".
     */
    @Override
    public String toString() {
        return "ActionBean{" +
                "id=" + id +
                ", describe='" + describe + '\'' +
                ", needWaitWindow=" + needWaitWindow +
                ", needWaitTime=" + needWaitTime +
                ", locateNode=" + locateNode +
                ", scrollNode=" + scrollNode +
                ", checkNode=" + checkNode +
                ", operationNode=" + operationNode +
                ", identifyNode=" + identifyNode +
                ", notNeedPerformBack=" + notNeedPerformBack +
                ", clickNode=" + clickNode +
                '}';
    }
}
