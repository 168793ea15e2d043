/*
 * Fragment base that inflates the shared global_recyclerview layout and, once the activity exists,
 * looks up its RecyclerView; subclasses must also handle item clicks.
 */
package com.gardevik.glodonmain.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.glodonmain.R;

/**
 * Description 包含列表(不带刷新)的Fragment基类
 **/

public abstract class AbsListFragment extends AbsBaseFragment implements AbsBaseViewHolder.OnItemClickListener {
    protected RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.global_recyclerview, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mRecyclerView stays null until this runs, so subclasses use it only after
        // super.onActivityCreated.
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.global_recyclerview);
    }
}
