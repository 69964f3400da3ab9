/*
 * Makes a shallow copy through Object.clone, which does not throw for a Cloneable class.
 */
package unnamed;

/**
 * 功能配置（AdSourceConfig）的附加配置，随配置一起复制
 */
public class ExtraConfig implements Cloneable {

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return this;
    }
}
