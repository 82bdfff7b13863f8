package server;

/**
 * Test data the seed does not hold: goods enough for several pages of the goods list.
 */
public final class Goods {

    private Goods() {
    }

    /** Adds goods "g1" … "gN" after the seed's goods, in that order. */
    public static void add(int count) {
        synchronized (Server.LOCK) {
            for (int i = 1; i <= count; i++) {
                // For count 3 this adds g1, g2 and g3, each priced "10000" with promotion price
                // "9000". A count of 0 or less adds nothing.
                Server.add("good", Server.Rec.of("id", "g" + i, "type", "0", "main_title", "商品" + i,
                        "cover", "", "price", "10000", "promotion_price", "9000",
                        "created_at", Server.now(), "updated_at", Server.now()));
            }
        }
    }
}
