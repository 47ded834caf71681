// Stand-in for io.realm.RealmQuery (Realm Java): a filter over the in-memory list that the Realm
// stand-in keeps for one model class. Conditions match model fields by name, as Realm does.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = field(fieldName);
        conditions.add(o -> Objects.equals(read(field, o), value));
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> rows = new ArrayList<>();
        for (Object o : Realm.table(clazz)) {
            if (matches(o)) {
                rows.add(clazz.cast(o));
            }
        }
        return new RealmResults<>(rows);
    }

    public E findFirst() {
        for (Object o : Realm.table(clazz)) {
            if (matches(o)) {
                return clazz.cast(o);
            }
        }
        return null;
    }

    private boolean matches(Object o) {
        for (Predicate<Object> condition : conditions) {
            if (!condition.test(o)) {
                return false;
            }
        }
        return true;
    }

    private Field field(String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name '" + name + "' for " + clazz.getSimpleName());
    }

    private static Object read(Field field, Object o) {
        try {
            return field.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
