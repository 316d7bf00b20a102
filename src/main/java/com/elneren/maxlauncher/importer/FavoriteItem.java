/*
 * Holds one copied favorites row as public fields that importer code fills and reads directly;
 * store is fixed when the item is made and names the FavoritesStore it belongs to.
 */
package com.elneren.maxlauncher.importer;

/**
 * One row of another home app's favorites table, as it is copied into this launcher's store.
 */
final class FavoriteItem {
    public int cellX;
    public int cellY;
    public int container;
    public byte[] icon;
    public String iconPackage;
    public String iconResource;
    public int iconType;
    public long id;
    public String intent;
    public int itemType;
    public int screen;
    public int spanX;
    public int spanY;
    public String title;
    final FavoritesStore store;

    private FavoriteItem(FavoritesStore favoritesStore) {
        store = favoritesStore;
    }

    /**
     * The byte argument only separates this package-visible constructor from the private one.
     */
    FavoriteItem(FavoritesStore favoritesStore, byte b) {
        this(favoritesStore);
    }
}
