package com.mivorio.dev908196.app1041687;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

/**
 * Base of grid screens: sets the screen up and gives its R.id.recycler a ColumnGridLayoutManager.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setUpActivity();

        RecyclerView recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null)
        {
            recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, getResources().getInteger(R.integer.grid_span_count)));
        }
    }
}
