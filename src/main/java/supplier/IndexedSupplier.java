/*
 * Produces one of 23 SuppliedValues results, chosen by an index fixed at construction. The shared
 * constants value0 to value22 cover each index once. get dispatches through a switch to the
 * matching supplyValueN method on every call, so nothing is cached here.
 */
package supplier;

import com.shared.hf.SuppliedValues;

import j$.util.function.Supplier;

public final class IndexedSupplier implements Supplier {
    /**
     * Fixed for the instance's life, this picks the SuppliedValues method that get calls.
     */
    public final int index;

    /**
     * Each constant's number matches the supplyValue method it calls; value0 calls supplyValue0,
     * up to value22 calling supplyValue22.
     */
    public static final IndexedSupplier value0 = new IndexedSupplier(0);
    public static final IndexedSupplier value1 = new IndexedSupplier(1);
    public static final IndexedSupplier value2 = new IndexedSupplier(2);
    public static final IndexedSupplier value3 = new IndexedSupplier(3);
    public static final IndexedSupplier value4 = new IndexedSupplier(4);
    public static final IndexedSupplier value5 = new IndexedSupplier(5);
    public static final IndexedSupplier value6 = new IndexedSupplier(6);
    public static final IndexedSupplier value7 = new IndexedSupplier(7);
    public static final IndexedSupplier value8 = new IndexedSupplier(8);
    public static final IndexedSupplier value9 = new IndexedSupplier(9);
    public static final IndexedSupplier value10 = new IndexedSupplier(10);
    public static final IndexedSupplier value11 = new IndexedSupplier(11);
    public static final IndexedSupplier value12 = new IndexedSupplier(12);
    public static final IndexedSupplier value13 = new IndexedSupplier(13);
    public static final IndexedSupplier value14 = new IndexedSupplier(14);
    public static final IndexedSupplier value15 = new IndexedSupplier(15);
    public static final IndexedSupplier value16 = new IndexedSupplier(16);
    public static final IndexedSupplier value17 = new IndexedSupplier(17);
    public static final IndexedSupplier value18 = new IndexedSupplier(18);
    public static final IndexedSupplier value19 = new IndexedSupplier(19);
    public static final IndexedSupplier value20 = new IndexedSupplier(20);
    public static final IndexedSupplier value21 = new IndexedSupplier(21);
    public static final IndexedSupplier value22 = new IndexedSupplier(22);

    /**
     * Any int is accepted; an index outside 0 to 22 is not rejected here and reaches the default
     * branch of get.
     */
    public IndexedSupplier(int i) {
        this.index = i;
    }

    @Override
    public final Object get() {
        // Each call delegates again, so repeated calls return whatever SuppliedValues produces at
        // that moment.
        switch (index) {
            case 0:
                return SuppliedValues.supplyValue0();
            case 1:
                return SuppliedValues.supplyValue1();
            case 2:
                return SuppliedValues.supplyValue2();
            case 3:
                return SuppliedValues.supplyValue3();
            case 4:
                return SuppliedValues.supplyValue4();
            case 5:
                return SuppliedValues.supplyValue5();
            case 6:
                return SuppliedValues.supplyValue6();
            case 7:
                return SuppliedValues.supplyValue7();
            case 8:
                return SuppliedValues.supplyValue8();
            case 9:
                return SuppliedValues.supplyValue9();
            case 10:
                return SuppliedValues.supplyValue10();
            case 11:
                return SuppliedValues.supplyValue11();
            case 12:
                return SuppliedValues.supplyValue12();
            case 13:
                return SuppliedValues.supplyValue13();
            case 14:
                return SuppliedValues.supplyValue14();
            case 15:
                return SuppliedValues.supplyValue15();
            case 16:
                return SuppliedValues.supplyValue16();
            case 17:
                return SuppliedValues.supplyValue17();
            case 18:
                return SuppliedValues.supplyValue18();
            case 19:
                return SuppliedValues.supplyValue19();
            case 20:
                return SuppliedValues.supplyValue20();
            case 21:
                return SuppliedValues.supplyValue21();
            // Index 22, and every value not matched above such as -1 or 30, calls supplyValue22.
            default:
                return SuppliedValues.supplyValue22();
        }
    }
}
