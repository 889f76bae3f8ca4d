/*
 * Binds each TreasureMap item to the item_treasure_map row layout. renderView fills the icon, name
 * and description from the model, then buildCells inflates one item_map_cell view per TreasureCell
 * into the row's cells layout. The row's use control is enabled from the map's can flag. The
 * Context kept at construction supplies the inflater and the margin resource that buildCells
 * needs.
 */
package com.mirero.ChenHuiWan.treasure.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.treasure.model.TreasureCell;
import com.mirero.ChenHuiWan.treasure.model.TreasureMap;
import com.mirero.component.base.BaseAdapter;
import com.mirero.component.helper.ImageHelper;

import java.util.List;

public class TreasureAdapter extends BaseAdapter<TreasureMap> {

    /**
     * Used only by buildCells, to inflate cell views and read the margin_small dimension.
     */
    private Context context;

    public TreasureAdapter(Context context) {
        super(context, R.layout.item_treasure_map);
        this.context = context;
    }

    @Override
    public void renderView(final ViewHolderFactory holderFactory, final int position) {
        TextView treasureName = holderFactory.findViewById(R.id.item_treasure_name);
        TextView treasureDesc = holderFactory.findViewById(R.id.item_treasure_desc);
        TextView treasureUse = holderFactory.findViewById(R.id.item_treasure_use);
        ImageView treasureIcon = holderFactory.findViewById(R.id.item_treasure_icon);
        LinearLayout treasureCells = holderFactory.findViewById(R.id.item_treasure_map_cells);

        TreasureMap map = getItem(position);
        ImageHelper.display(treasureIcon,map.getTreasureIcon());
        treasureName.setText(map.getTreasureName());
        treasureDesc.setText(map.getTreasureDesc());
        // Rebuilds the cell strip from scratch; a null list leaves it empty.
        buildCells(treasureCells, map.getTreasureCells());
        treasureUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        treasureUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Set on every bind from the model, so the control always reflects the current item's can
        // flag.
        treasureUse.setEnabled(map.isTreasureCan());
    }

    private void buildCells(LinearLayout treasureCellsLayout, List<TreasureCell> treasureCells) {
        // Clearing first stops cells from an earlier bind of the same layout from piling up.
        treasureCellsLayout.removeAllViews();
        if (treasureCells != null) {
            // One LayoutParams object is shared by every cell after the first, giving each a left
            // gap of margin_small.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.margin_small);
            for (int i = 0; i < treasureCells.size(); i++) {
                TreasureCell cell = treasureCells.get(i);
                View view = View.inflate(context, R.layout.item_map_cell, null);
                ImageView image = (ImageView) view.findViewById(R.id.tab_view_image);
                TextView numb = (TextView) view.findViewById(R.id.tab_view_title);
                // The number is compared as a string. For example, num "0" shows
                // ic_map_cell_unable, and "3" shows ic_map_cell labelled "X3".
                image.setImageResource("0".equals(cell.getTreasureCellNumber())
                        ? R.drawable.ic_map_cell_unable : R.drawable.ic_map_cell);
                numb.setText("X" + cell.getTreasureCellNumber());
                // The first cell gets default params, so it has no leading gap. With three cells,
                // the first sits flush and the other two are each offset by margin_small.
                if (i == 0) {
                    treasureCellsLayout.addView(view);
                } else {
                    treasureCellsLayout.addView(view, lp);
                }
            }
        }
    }
}
