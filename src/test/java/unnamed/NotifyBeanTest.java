package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NotifyBeanTest {

    /** Each value set on the builder lands in the field of its own name; the text is the title. */
    @Test
    public void builtBeanKeepsEachValueInItsField() {
        NotifyBean bean = NotifyBean.builder().setText("Steps").setAction("open").build();
        assertEquals("Steps", bean.title);
        assertEquals("open", bean.action);
    }
}
