/*
 * Pairs a screen id with its rank for FavoritesStore, which fills both fields; the byte argument
 * of the package constructor is unused.
 */
package com.elneren.maxlauncher.importer;

final class WorkspaceScreen {
    public int rank;
    public long screenId;
    final FavoritesStore store;

    private WorkspaceScreen(FavoritesStore favoritesStore) {
        store = favoritesStore;
    }

    WorkspaceScreen(FavoritesStore favoritesStore, byte b) {
        this(favoritesStore);
    }
}
