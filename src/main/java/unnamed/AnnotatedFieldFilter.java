/*
 * Fastjson property pre-filter that limits serialization of one StatisticsBean subclass to the
 * names declared in its fields' JSONField annotations. The constructor gathers those names once,
 * and apply filters only instances of that class.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsBean;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class AnnotatedFieldFilter implements PropertyPreFilter {
    private final Set<String> annotatedNames = new HashSet<>();
    private final Set<String> excludedNames = new HashSet<>();
    private final Class<?> targetClass;

    public AnnotatedFieldFilter(Class<? extends StatisticsBean> clazz) {
        this.targetClass = clazz;
        // getDeclaredFields reads only fields declared on the class itself, so annotations on
        // inherited fields are not collected.
        for (Field field : clazz.getDeclaredFields()) {
            JSONField annotation = field.getAnnotation(JSONField.class);
            if (annotation != null) {
                this.annotatedNames.add(annotation.name());
            }
        }
    }

    @Override
    public boolean apply(JSONSerializer serializer, Object object, String name) {
        if (object == null) {
            return true;
        }
        Class<?> cls = this.targetClass;
        if (cls != null && !cls.isInstance(object)) {
            return true;
        }
        if (this.excludedNames.contains(name)) {
            return false;
        }
        return this.annotatedNames.size() == 0 || this.annotatedNames.contains(name);
    }
}
