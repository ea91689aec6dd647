/*
 * Process-wide singleton that keeps the collected recipes, newest first, in a memory list backed
 * by HawkManager storage under the key NAME. Each read or write loads the list from storage when
 * it is null or empty. save and delete change the list and then write the whole list back. findAll
 * hands out copies, and clearCache drops the list so the next call reads storage again.
 */
package cn.belrivel.erecipe.manager;

import android.text.TextUtils;

import cn.belrivel.ecooklocalbase.manager.HawkManager;
import cn.belrivel.erecipe.entity.ERecipeCollection;

import java.util.ArrayList;
import java.util.List;

public class ERecipeCollectManager {

    private static ERecipeCollectManager collectManager;
    public static final String NAME = "ERecipeCollection";

    private List<ERecipeCollection> recipeCollectionList;
    /**
     * Cap on stored entries. save refuses once the list holds this many, even when the entry is
     * already present. For example, with 500 entries stored, re-saving an existing id returns
     * false.
     */
    private int maxNum = 500;

    public synchronized static ERecipeCollectManager instance(){
        if(collectManager == null){
            collectManager = new ERecipeCollectManager();
        }
        return collectManager;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public synchronized boolean save(ERecipeCollection recipeCollection){
        if(recipeCollection == null || TextUtils.isEmpty(recipeCollection.getId())){
            return false;
        }
        // An empty list cannot be told apart from one that was never loaded, so an empty
        // collection triggers a storage read on every call.
        if(recipeCollectionList == null || recipeCollectionList.isEmpty()){
            findAll();
        }
        if(recipeCollectionList.size() >= maxNum){
            return false;
        }
        // Removing by id first means a re-saved recipe moves to the front instead of appearing
        // twice.
        recipeCollectionList.remove(recipeCollection);
        recipeCollectionList.add(0, recipeCollection);
        return HawkManager.instance().saveOrUpdate(NAME, recipeCollectionList);
    }

    public boolean delete(String recipeId){
        return delete(new ERecipeCollection(recipeId));
    }

    public synchronized boolean delete(ERecipeCollection recipeCollection){
        if(recipeCollection == null || TextUtils.isEmpty(recipeCollection.getId())){
            return false;
        }
        if(recipeCollectionList == null || recipeCollectionList.isEmpty()){
            findAll();
        }
        recipeCollectionList.remove(recipeCollection);
        return HawkManager.instance().saveOrUpdate(NAME, recipeCollectionList);
    }

    /**
     * Scans a copy from findAll for the first matching id. Clearing that copy afterwards leaves
     * the cached list untouched.
     */
    public ERecipeCollection find(String recipeId){
        if(TextUtils.isEmpty(recipeId)){
            return null;
        }
        List<ERecipeCollection> recipeHistoryEntityList =  findAll();
        ERecipeCollection searchEntity = null;
        for(ERecipeCollection entity : recipeHistoryEntityList){
            if(recipeId.equals(entity.getId())){
                searchEntity = entity;
                break;
            }
        }
        recipeHistoryEntityList.clear();
        return searchEntity;
    }

    /**
     * Returns a fresh ArrayList, so callers can change or clear it without affecting the cache.
     */
    public synchronized List<ERecipeCollection> findAll(){
        if(recipeCollectionList == null || recipeCollectionList.isEmpty()) {
            recipeCollectionList = HawkManager.instance().find(NAME, new ArrayList<ERecipeCollection>(1));
        }
        return new ArrayList<>(recipeCollectionList);
    }

    public synchronized void clearCache(){
        if(recipeCollectionList != null){
            recipeCollectionList.clear();
            recipeCollectionList = null;
        }
    }

}
