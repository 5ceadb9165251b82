/*
 * Holds the rows of a tag list as three sections, category, banner and task, each a RealDataSet
 * joined under one Pandora wrapper. Task rows can be replaced, appended, read back as
 * IndexItemEntity or cleared on their own. notifyTryToPlay flags at most one entity as the play
 * target across the whole combined list.
 */
package com.ralrarix.motorfans.modules.home.tag;

import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.RealDataSet;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

public class IndexTagDataSet extends PandoraWrapperRvDataSet<DataSet.Data> implements Contact.DataModel2<IndexItemEntity>{

    public RealDataSet<DataSet.Data> categoryData = null;
    public RealDataSet<DataSet.Data> bannerData = null;
    public RealDataSet<DataSet.Data> taskData = null;

    private int currentPlayIndex = -1;

    public IndexTagDataSet() {
        super(Pandora.wrapper());

        categoryData = Pandora.real();
        bannerData = Pandora.real();
        taskData = Pandora.real();

        // The sections are added in this order: categories, then banners, then tasks.
        addSub(categoryData);
        addSub(bannerData);
        addSub(taskData);
    }

    @Override
    public void setNetTasks(List<DataSet.Data> tasks) {
        // Clearing before adding makes a new list replace earlier tasks instead of extending them.
        taskData.clearAllData();
        taskData.addAll(tasks);
    }

    public int getCategoryDataSize() {
        return categoryData.getDataCount();
    }

    public List<IndexItemEntity> getTaskList(){
        List<IndexItemEntity> result = new ArrayList<>();
        // Rows that are not IndexItemEntity are skipped, so the result can be shorter than the
        // task section's count.
        for (int i = 0; i < taskData.getDataCount(); i++) {
            if(taskData.getDataByIndex(i) instanceof IndexItemEntity){
                result.add((IndexItemEntity) (taskData.getDataByIndex(i)));
            }
        }

        return result;
    }

    public void clearData() {
        categoryData.clearAllData();
        bannerData.clearAllData();
        taskData.clearAllData();
    }

    /**
     * 方便对帖子列表进行单独操作
     */
    public void clearTask(){
        taskData.clearAllData();
    }

    @Override
    public void appendNetTasks(List<DataSet.Data> tasks) {
        taskData.addAll(tasks);
    }

    @Override
    public void setCategory(CategoryEntity categoryEntity) {
        // Adds rather than replaces, so two calls leave two category rows.
        categoryData.add(categoryEntity);
    }

    @Override
    public void setBanner(BannerListEntity bannerEntity) {
        if(bannerEntity==null || Check.isListNullOrEmpty(bannerEntity.banners)){
            bannerData.clearAllData();
        }
    }

    private List<DataSet.Data> copyList(List<? extends DataSet.Data> source){
        List<DataSet.Data> data = new ArrayList<>();
        data.addAll(source);
        return data;
    }

    /**
     * The index counts over the combined list, including categories and banners. An index at or
     * beyond the size is ignored and currentPlayIndex keeps its old value. A negative index, such
     * as -1, is stored, matches no row, and clears the flag on every entity.
     */
    public void notifyTryToPlay(int index){
        int size = this.getCount();
        if(size <= index) return;
        currentPlayIndex = index;
        // 只有目标位置的条目标记为播放目标
        for (int i = 0; i < size; i++) {
            DataSet.D temp = this.getItem(i);
            if(temp!=null && temp instanceof IndexItemEntity){
                if(i == index){
                    ((IndexItemEntity) temp).setPlayTarget(true);
                }else {
                    ((IndexItemEntity) temp).setPlayTarget(false);
                }
            }
        }

        // One change notice is sent after all flags are set, rather than one per row.
        notifyChanged();
    }
}
