/*
 * Keeps the list of in-app hint products and the hint purchases in step with the store behind
 * IAPInterface. The constructor first loads the cached product list from save data, so
 * productsList is usable before any store reply. When the store reports a connection, it queries
 * the five hint SKUs, sorts the results by price and saves them. On Android it also consumes any
 * pending purchases and credits their hints. purchaseConsumable passes a purchase to the
 * interface, or reports success at once when there is none.
 */
package com.symenia.games.block.puzzle.brain.iap;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.iap.IAPInitListener;
import com.symenia.iap.IAPInterface;
import com.symenia.iap.IAPPurchaseListener;
import com.symenia.iap.IAPSKUQueryListener;
import com.symenia.iap.ProductGO;
import com.symenia.iap.PurchaseDataGO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class IAPManager
{
    /**
     * Hint counts credited for these IDs are hard-coded in the connected handler, so a new or
     * renamed product needs a matching branch there.
     */
    public static final String PRODUCT_5_HINTS      = "com.symenia.games.blockpuzzledeluxe.iap.5hints";
    public static final String PRODUCT_25_HINTS     = "com.symenia.games.blockpuzzledeluxe.iap.25hints";
    public static final String PRODUCT_50_HINTS     = "com.symenia.games.blockpuzzledeluxe.iap.50hints";
    public static final String PRODUCT_100_HINTS    = "com.symenia.games.blockpuzzledeluxe.iap.100hints";
    public static final String PRODUCT_250_HINTS    = "com.symenia.games.blockpuzzledeluxe.iap.250hints";

    /**
     * The SKUs sent to the store query; their order here does not affect productsList, which
     * queryOk re-sorts by price.
     */
    private static final ArrayList<String> skuList = new ArrayList<String>()
    {{
            add(PRODUCT_5_HINTS);
            add(PRODUCT_25_HINTS);
            add(PRODUCT_50_HINTS);
            add(PRODUCT_100_HINTS);
            add(PRODUCT_250_HINTS);
    }};

    Json json;

    IAPInterface iapInterface;
    /**
     * Replaced only by a successful query; until then it holds the saved copy, or an empty array.
     */
    public ProductGO[] productsList;

    public IAPManager(final BlockPuzzleDeluxeGame game, IAPInterface iapInterface)
    {
        this.iapInterface = iapInterface;
        this.json = new Json();
        this.productsList = game.saveDataManager.getIAPData();

        // With no saved data this guard keeps productsList non-null, so readers can index and loop
        // it without a null check.
        if(productsList == null)
        {
            productsList = new ProductGO[0];
        }

        // Without an interface nothing is queried or consumed, and productsList stays as loaded
        // from save data.
        if(this.iapInterface != null)
        {
            this.iapInterface.init(new IAPInitListener()
            {
                @Override
                public void connected()
                {
                    // The query runs only from the connected callback, so it never starts before
                    // the store is ready.
                    IAPManager.this.iapInterface.querySkus(skuList, new IAPSKUQueryListener()
                    {
                        @Override
                        public void queryOk(List<ProductGO> productList)
                        {
                            // Per Collection.toArray, the current array is filled if it has room,
                            // otherwise a new ProductGO array of the list's size is returned.
                            productsList = productList.toArray(productsList);

                            // Ascending by price in micros, so the cheapest product comes first;
                            // for example 990000 against 4990000 gives -1 and keeps 990000 ahead.
                            Arrays.sort(productsList, new Comparator<ProductGO>()
                            {
                                @Override
                                public int compare(ProductGO o1, ProductGO o2)
                                {
                                    if(o1.price_amount_micros > o2.price_amount_micros)
                                    {
                                        return 1;
                                    }
                                    else if(o1.price_amount_micros < o2.price_amount_micros)
                                    {
                                        return -1;
                                    }
                                    else
                                    {
                                        return 0;
                                    }
                                }
                            });

                            // Saving the sorted list lets the next launch show the same order
                            // before the store answers.
                            game.saveDataManager.saveIAPData(productsList);
                        }

                        @Override
                        public void queryError()
                        {

                        }
                    });

                    // Only on Android are pending purchases read and consumed here.
                    if(Gdx.app.getType() == Application.ApplicationType.Android)
                    {
                        List<PurchaseDataGO> purchasedProducts = IAPManager.this.iapInterface.getPurchases();

                        for(int i=0;i<purchasedProducts.size();i++)
                        {
                            // Hints are added only when consumption returns true; a purchase that
                            // fails to consume adds nothing on this pass.
                            boolean consumed = IAPManager.this.iapInterface.consumeProduct(purchasedProducts.get(i));

                            if(consumed)
                            {
                                String productId = purchasedProducts.get(i).productId;

                                // An unknown productId matches no branch and adds nothing, but
                                // saveHints still runs; consuming a 25-hint and a 100-hint
                                // purchase adds 125 in all.
                                if(productId.equals(PRODUCT_5_HINTS))
                                {
                                    game.saveDataManager.hints += 5;
                                }
                                else if(productId.equals(PRODUCT_25_HINTS))
                                {
                                    game.saveDataManager.hints += 25;
                                }
                                else if(productId.equals(PRODUCT_50_HINTS))
                                {
                                    game.saveDataManager.hints += 50;
                                }
                                else if(productId.equals(PRODUCT_100_HINTS))
                                {
                                    game.saveDataManager.hints += 100;
                                }
                                else if(productId.equals(PRODUCT_250_HINTS))
                                {
                                    game.saveDataManager.hints += 250;
                                }

                                game.saveDataManager.saveHints();
                            }
                        }
                    }
                }

                @Override
                public void disconnected()
                {

                }
            });
        }
    }

    public void purchaseConsumable(String sku, IAPPurchaseListener purchaseListener)
    {
        if(iapInterface != null)
        {
            iapInterface.purchaseConsumable(sku, purchaseListener);
        }
        else
        {
            // With no interface the listener is told at once that this sku succeeded, and no store
            // call is made.
            purchaseListener.purchaseOk(sku);
        }
    }
}
