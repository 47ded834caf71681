// Stand-in for io.realm.RealmQuery (Realm Java): a filter over the in-memory list that the Realm
// stand-in keeps for one model class. Conditions match model fields by name, as Realm does; they are
// AND'ed unless or() comes between them (AND binds tighter), not() negates the next condition or
// group, and beginGroup()/endGroup() bracket. findAll gives live results in the requested order.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Class<E> clazz;
    private final Deque<Group> groups = new ArrayDeque<>();
    private Comparator<Object> order;

    /** One bracket level: an OR of AND-chains, with a pending not(). */
    private static final class Group {
        final List<Predicate<Object>> alternatives = new ArrayList<>();
        Predicate<Object> chain;
        boolean negateNext;

        Predicate<Object> result() {
            List<Predicate<Object>> all = new ArrayList<>(alternatives);
            if (chain != null) {
                all.add(chain);
            }
            return o -> all.isEmpty() || all.stream().anyMatch(p -> p.test(o));
        }
    }

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
        groups.push(new Group());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        Field field = field(fieldName);
        return add(o -> {
            Object v = read(field, o);
            return casing == Case.INSENSITIVE && v != null && value != null
                    ? v.toString().equalsIgnoreCase(value) : Objects.equals(v, value);
        });
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        Field field = field(fieldName);
        return add(o -> Objects.equals(read(field, o), value));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        Field field = field(fieldName);
        return add(o -> {
            Object v = read(field, o);
            if (v == null || value == null) {
                return false;
            }
            return casing == Case.INSENSITIVE
                    ? v.toString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                    : v.toString().contains(value);
        });
    }

    /** Matches a field equal to one of the values; an empty array matches nothing. */
    public RealmQuery<E> in(String fieldName, String[] values) {
        Field field = field(fieldName);
        List<String> list = Arrays.asList(values);
        return add(o -> list.contains(read(field, o)));
    }

    public RealmQuery<E> not() {
        groups.peek().negateNext = true;
        return this;
    }

    public RealmQuery<E> or() {
        Group group = groups.peek();
        if (group.chain == null) {
            throw new IllegalStateException("Missing left-hand side of OR");
        }
        group.alternatives.add(group.chain);
        group.chain = null;
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without beginGroup()");
        }
        return add(groups.pop().result());
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        Comparator<Object> comparator = null;
        for (int i = 0; i < fieldNames.length; i++) {
            Field field = field(fieldNames[i]);
            Comparator<Object> byField = (a, b) -> compareValues(read(field, a), read(field, b));
            if (sortOrders[i] == Sort.DESCENDING) {
                byField = byField.reversed();
            }
            comparator = comparator == null ? byField : comparator.thenComparing(byField);
        }
        order = comparator;
        return this;
    }

    public RealmResults<E> findAll() {
        if (groups.size() != 1) {
            throw new IllegalStateException("A group was begun and not ended");
        }
        Predicate<Object> filter = groups.peek().result();
        Comparator<Object> sortOrder = order;
        // These results check no thread: they can be read on any thread, and a commit made on any
        // thread shows at their next read, while Realm's results throw when used off the thread
        // that made them.
        return new RealmResults<>(() -> {
            List<E> rows = new ArrayList<>();
            synchronized (Realm.class) {
                for (Object o : Realm.table(clazz)) {
                    if (filter.test(o)) {
                        rows.add(clazz.cast(o));
                    }
                }
            }
            if (sortOrder != null) {
                rows.sort(sortOrder::compare);
            }
            return rows;
        });
    }

    /**
     * Gives the stored object itself rather than a managed copy, so setting its fields outside a
     * transaction changes the stored data at once and throws nothing, unlike Realm, which throws
     * on a write to a managed object outside a transaction.
     */
    public E findFirst() {
        RealmResults<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        Group group = groups.peek();
        if (group.negateNext) {
            condition = condition.negate();
            group.negateNext = false;
        }
        group.chain = group.chain == null ? condition : group.chain.and(condition);
        return this;
    }

    /** Nulls first; strings by letter whatever the case, then upper before lower case. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof String && b instanceof String) {
            int byLetter = ((String) a).compareToIgnoreCase((String) b);
            return byLetter != 0 ? byLetter : ((String) a).compareTo((String) b);
        }
        return ((Comparable) a).compareTo(b);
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
