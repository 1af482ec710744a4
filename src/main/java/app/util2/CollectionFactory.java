/*
 * Builds read-only maps and sets from a few arguments or from arrays. Each public method fills a
 * mutable collection from one of two private sizing helpers and wraps it as unmodifiable. Empty
 * and one-element array inputs skip this and go straight to the JDK's shared empty and singleton
 * collections. Up to 256 elements use an s.a_2 or s.b_2, and larger sizes use a HashMap or
 * HashSet.
 */
package app.util2;

import j$.util.DesugarCollections;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class CollectionFactory {
    /**
     * A repeated key does not throw. Under the Map contract the later put wins, so mapOf3(a, 1, a,
     * 2, b, 3) holds two entries, with a mapped to 2.
     */
    public static Map mapOf3(Object k1, Object v1, Object k2, Object v2, Object k3, Object v3) {
        Map map = newMapWithCapacity(3, false);
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        return DesugarCollections.unmodifiableMap(map);
    }

    /**
     * Keys and values pair by index. Two keys with three values throws, with the message ending in
     * 2 != 3. A repeated key keeps the value from the highest index.
     */
    public static Map mapOfArrays(Object[] keyArray, Object[] valueArray) {
        int keyArrayLength = keyArray.length;
        int valueArrayLength = valueArray.length;
        if (keyArrayLength != valueArrayLength) {
            throw new IllegalArgumentException("Key and values array lengths not equal: " + keyArrayLength + " != " + valueArrayLength);
        } else if (keyArrayLength != 0) {
            int i = 0;
            if (keyArrayLength != 1) {
                Map map = newMapWithCapacity(keyArrayLength, false);
                while (i < keyArray.length) {
                    map.put(keyArray[i], valueArray[i]);
                    i++;
                }
                return DesugarCollections.unmodifiableMap(map);
            }
            return Collections.singletonMap(keyArray[0], valueArray[0]);
        } else {
            return Collections.emptyMap();
        }
    }

    /**
     * Equal arguments collapse, so setOf3(x, x, y) has two elements.
     */
    public static Set setOf3(Object e1, Object e2, Object e3) {
        Set set = newSetWithCapacity(3, false);
        set.add(e1);
        set.add(e2);
        set.add(e3);
        return DesugarCollections.unmodifiableSet(set);
    }

    /**
     * Lengths 0 to 4 each take a fixed path, and length 3 delegates to setOf3. Five or more
     * elements are copied in bulk: for example, 5 goes to newSetWithCapacity(5, false) and gets an
     * s.b_2, since 5 is at most 256.
     */
    public static Set setOfArray(Object... e) {
        int eLength = e.length;
        if (eLength != 0) {
            if (eLength != 1) {
                if (eLength != 2) {
                    if (eLength != 3) {
                        if (eLength != 4) {
                            Set set = newSetWithCapacity(eLength, false);
                            Collections.addAll(set, e);
                            return DesugarCollections.unmodifiableSet(set);
                        }
                        Object obj = e[0];
                        Object obj2 = e[1];
                        Object obj3 = e[2];
                        Object obj4 = e[3];
                        Set set2 = newSetWithCapacity(4, false);
                        set2.add(obj);
                        set2.add(obj2);
                        set2.add(obj3);
                        set2.add(obj4);
                        return DesugarCollections.unmodifiableSet(set2);
                    }
                    return setOf3(e[0], e[1], e[2]);
                }
                Object obj5 = e[0];
                Object obj6 = e[1];
                Set set3 = newSetWithCapacity(2, false);
                set3.add(obj5);
                set3.add(obj6);
                return DesugarCollections.unmodifiableSet(set3);
            }
            return Collections.singleton(e[0]);
        }
        return Collections.emptySet();
    }

    // Small maps use the compact array-backed map, larger ones a HashMap.
    private static Map newMapWithCapacity(int size, boolean forceLinked) {
        if (size <= 256) {
            return new s.a_2(size);
        }
        return new HashMap(size, 1.0f);
    }

    /**
     * With forceLinked false the cutoff is 256 and the HashSet load factor is 1.0; with true they
     * are 128 and 0.75. Every caller here passes false.
     */
    private static Set newSetWithCapacity(int size, boolean forceLinked) {
        if (size <= (forceLinked ? 128 : 256)) {
            return new s.b_2(size);
        }
        return new HashSet(size, forceLinked ? 0.75f : 1.0f);
    }
}
