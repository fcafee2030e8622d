/*
 * Binds each SiExtEntity in the adapter's list to a recycled item view that holds fourteen
 * label-and-value rows, one per field from getExt1 to getExt14. getView inflates the item layout
 * only for a new view. It caches the fourteen RelativeLayout/TextView triples in a ViewHolder
 * stored as the view's tag, and on reuse it reads that holder back. Each row then goes through
 * formatLine, which shows the row with its label and value when the value is non-empty and
 * collapses it otherwise. An item therefore displays only the fields it carries, and only the
 * first five rows have label text.
 */
package com.neusoft.gopayjy.hrss.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.base.utils.StrUtil;
import com.neusoft.gopayjy.core.adapter.BaseListAdapter;
import com.neusoft.gopayjy.hrss.data.SiExtEntity;

import java.util.List;

/**
 * 采集门诊详单明细查询adapter
 */
public class StoreConsumeAdapter extends BaseListAdapter<SiExtEntity> {

    /**
     * The list goes straight to BaseListAdapter, and getView reads items back through getList(),
     * so a position indexes into whatever list the base class holds.
     */
    public StoreConsumeAdapter(Context context, List<SiExtEntity> objList) {
        super(context, objList);
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        // Exactly one of the two branches below fills holder and view, so both are non-null by the
        // time the rows are bound.
        ViewHolder holder = null;
        View view = null;

        if (convertView == null) {
            // Inflating with a null root drops the layout_ attributes of the layout's root
            // element, and the InflateParams lint warning about this is suppressed on the method.
            view = getmInflater().inflate(R.layout.view_hrss_query_item, null);
            holder = new ViewHolder();
            // The lookups run once per inflated view, so scrolling does not repeat forty-two
            // findViewById calls per item. The casts assume view_hrss_query_item declares these
            // ids with these view types; a wrong type throws ClassCastException.
            holder.layout1 = (RelativeLayout) view.findViewById(R.id.layout1);
            holder.textViewHint1 = (TextView) view.findViewById(R.id.textViewHint1);
            holder.textViewExt1 = (TextView) view.findViewById(R.id.textViewExt1);
            holder.layout2 = (RelativeLayout) view.findViewById(R.id.layout2);
            holder.textViewHint2 = (TextView) view.findViewById(R.id.textViewHint2);
            holder.textViewExt2 = (TextView) view.findViewById(R.id.textViewExt2);
            holder.layout3 = (RelativeLayout) view.findViewById(R.id.layout3);
            holder.textViewHint3 = (TextView) view.findViewById(R.id.textViewHint3);
            holder.textViewExt3 = (TextView) view.findViewById(R.id.textViewExt3);
            holder.layout4 = (RelativeLayout) view.findViewById(R.id.layout4);
            holder.textViewHint4 = (TextView) view.findViewById(R.id.textViewHint4);
            holder.textViewExt4 = (TextView) view.findViewById(R.id.textViewExt4);
            holder.layout5 = (RelativeLayout) view.findViewById(R.id.layout5);
            holder.textViewHint5 = (TextView) view.findViewById(R.id.textViewHint5);
            holder.textViewExt5 = (TextView) view.findViewById(R.id.textViewExt5);
            holder.layout6 = (RelativeLayout) view.findViewById(R.id.layout6);
            holder.textViewHint6 = (TextView) view.findViewById(R.id.textViewHint6);
            holder.textViewExt6 = (TextView) view.findViewById(R.id.textViewExt6);
            holder.layout7 = (RelativeLayout) view.findViewById(R.id.layout7);
            holder.textViewHint7 = (TextView) view.findViewById(R.id.textViewHint7);
            holder.textViewExt7 = (TextView) view.findViewById(R.id.textViewExt7);
            holder.layout8 = (RelativeLayout) view.findViewById(R.id.layout8);
            holder.textViewHint8 = (TextView) view.findViewById(R.id.textViewHint8);
            holder.textViewExt8 = (TextView) view.findViewById(R.id.textViewExt8);
            holder.layout9 = (RelativeLayout) view.findViewById(R.id.layout9);
            holder.textViewHint9 = (TextView) view.findViewById(R.id.textViewHint9);
            holder.textViewExt9 = (TextView) view.findViewById(R.id.textViewExt9);
            holder.layout10 = (RelativeLayout) view.findViewById(R.id.layout10);
            holder.textViewHint10 = (TextView) view.findViewById(R.id.textViewHint10);
            holder.textViewExt10 = (TextView) view.findViewById(R.id.textViewExt10);
            holder.layout11 = (RelativeLayout) view.findViewById(R.id.layout11);
            holder.textViewHint11 = (TextView) view.findViewById(R.id.textViewHint11);
            holder.textViewExt11 = (TextView) view.findViewById(R.id.textViewExt11);
            holder.layout12 = (RelativeLayout) view.findViewById(R.id.layout12);
            holder.textViewHint12 = (TextView) view.findViewById(R.id.textViewHint12);
            holder.textViewExt12 = (TextView) view.findViewById(R.id.textViewExt12);
            holder.layout13 = (RelativeLayout) view.findViewById(R.id.layout13);
            holder.textViewHint13 = (TextView) view.findViewById(R.id.textViewHint13);
            holder.textViewExt13 = (TextView) view.findViewById(R.id.textViewExt13);
            holder.layout14 = (RelativeLayout) view.findViewById(R.id.layout14);
            holder.textViewHint14 = (TextView) view.findViewById(R.id.textViewHint14);
            holder.textViewExt14 = (TextView) view.findViewById(R.id.textViewExt14);
            // The tag is how the else branch recovers these references from a recycled view, so
            // anything else that calls setTag on this view would break the cast there.
            view.setTag(holder);
        } else {
            view = convertView;
            // This cast relies on convertView having been inflated and tagged by this adapter in
            // the branch above.
            holder = (ViewHolder) view.getTag();
        }
        // The list view supplies the position, which indexes directly into the backing list; a
        // position outside it makes List.get throw.
        SiExtEntity siInfo = getList().get(position);
        // Every row is rebound on every call, including rows that end up hidden, because a
        // recycled view keeps the visibility and text of the item it showed last. For example, if
        // the previous item had no ext1, its row is GONE, and this call must make it VISIBLE again
        // for an item that has one.
        formatLine(holder.layout1, holder.textViewHint1, holder.textViewExt1, "医疗机构名称",
                siInfo.getExt1(), siInfo.getExt1());
        formatLine(holder.layout2, holder.textViewHint2, holder.textViewExt2, "医疗费总额",
                siInfo.getExt2(), siInfo.getExt2());
        formatLine(holder.layout3, holder.textViewHint3, holder.textViewExt3, "医保账户金额",
                siInfo.getExt3(), siInfo.getExt3());
        formatLine(holder.layout4, holder.textViewHint4, holder.textViewExt4, "自费金额",
                siInfo.getExt4(), siInfo.getExt4());
        formatLine(holder.layout5, holder.textViewHint5, holder.textViewExt5, "结算日期",
                siInfo.getExt5(), siInfo.getExt5());
        // Rows 6 to 14 pass no label text, so when their value is present the row shows the value
        // beside an empty hint view.
        formatLine(holder.layout6, holder.textViewHint6, holder.textViewExt6, "",
                siInfo.getExt6(), siInfo.getExt6());
        formatLine(holder.layout7, holder.textViewHint7, holder.textViewExt7, "",
                siInfo.getExt7(), siInfo.getExt7());
        formatLine(holder.layout8, holder.textViewHint8, holder.textViewExt8, "",
                siInfo.getExt8(), siInfo.getExt8());
        formatLine(holder.layout9, holder.textViewHint9, holder.textViewExt9, "",
                siInfo.getExt9(), siInfo.getExt9());
        formatLine(holder.layout10, holder.textViewHint10, holder.textViewExt10, "",
                siInfo.getExt10(), siInfo.getExt10());
        formatLine(holder.layout11, holder.textViewHint11, holder.textViewExt11, "",
                siInfo.getExt11(), siInfo.getExt11());
        formatLine(holder.layout12, holder.textViewHint12, holder.textViewExt12, "",
                siInfo.getExt12(), siInfo.getExt12());
        formatLine(holder.layout13, holder.textViewHint13, holder.textViewExt13, "",
                siInfo.getExt13(), siInfo.getExt13());
        formatLine(holder.layout14, holder.textViewHint14, holder.textViewExt14, "",
                siInfo.getExt14(), siInfo.getExt14());
        return view;
    }

    /**
     * Plain reference cache for one inflated item; it holds no item data and lives as long as the
     * view it is tagged on.
     */
    private class ViewHolder {
        private RelativeLayout layout1;
        private TextView textViewHint1, textViewExt1;
        private RelativeLayout layout2;
        private TextView textViewHint2, textViewExt2;
        private RelativeLayout layout3;
        private TextView textViewHint3, textViewExt3;
        private RelativeLayout layout4;
        private TextView textViewHint4, textViewExt4;
        private RelativeLayout layout5;
        private TextView textViewHint5, textViewExt5;
        private RelativeLayout layout6;
        private TextView textViewHint6, textViewExt6;
        private RelativeLayout layout7;
        private TextView textViewHint7, textViewExt7;
        private RelativeLayout layout8;
        private TextView textViewHint8, textViewExt8;
        private RelativeLayout layout9;
        private TextView textViewHint9, textViewExt9;
        private RelativeLayout layout10;
        private TextView textViewHint10, textViewExt10;
        private RelativeLayout layout11;
        private TextView textViewHint11, textViewExt11;
        private RelativeLayout layout12;
        private TextView textViewHint12, textViewExt12;
        private RelativeLayout layout13;
        private TextView textViewHint13, textViewExt13;
        private RelativeLayout layout14;
        private TextView textViewHint14, textViewExt14;
    }

    /**
     * checkvalue decides visibility and text is what is displayed. Every call passes the same value
     * for both.
     */
    private void formatLine(RelativeLayout layout, TextView hintTextView,
                            TextView contentTextView, String hint, String checkvalue, String text) {
        // Only checkvalue decides visibility. The hint and value are set only in the visible
        // branch, so a collapsed row keeps its old texts, but a GONE view is neither drawn nor
        // given space. Worked case: ext2 = "120.50" makes row 2 VISIBLE with its fee label and
        // "120.50", while an empty ext2 makes it GONE.
        if (StrUtil.isNotEmpty(checkvalue)) {
            layout.setVisibility(View.VISIBLE);
            hintTextView.setText(hint);
            contentTextView.setText(text);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they are not stable across list changes, and an item that
        // moves gets a new id.
        return position;
    }
}
