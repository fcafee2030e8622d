/*
 * Fills the same fourteen-line item layout as the medical-fee list, one SiExtEntity per row, but
 * with the label set for the over-payment query. getView inflates and caches the line views in a
 * ViewHolder only for views not passed in for reuse, then hands ext1 through ext14, in order, to
 * formatLine. formatLine decides each line's visibility from its own value. Rows are reused, so
 * every bind resets all fourteen lines. Item ids are list positions.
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
 * @ClassName: OverFeeAdapter
 * @Description: 查询交超数列表适配器
 */
public class OverFeeAdapter extends BaseListAdapter<SiExtEntity> {

    /**
     * The context and list go to BaseListAdapter, which provides getmInflater and getList for
     * getView.
     */
    public OverFeeAdapter(Context context, List<SiExtEntity> list) {
        super(context, list);
    }

    /**
     * The suppression covers inflating with a null root below, a pattern Android lint warns about.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookup happen only when the list has no view to reuse; otherwise the
        // cached holder is read from the tag.
        if (convertView == null) {
            // Passing null as the root means no parent applies the layout_ attributes of the
            // item's root element at inflate time.
            convertView = getmInflater().inflate(R.layout.view_hrss_query_item, null);
            holder = new ViewHolder();
            // Lookups go in triples per line: the RelativeLayout that is shown or hidden, the hint
            // label and the value TextView. The casts depend on the XML using these view types for
            // these ids.
            holder.layout1 = (RelativeLayout) convertView.findViewById(R.id.layout1);
            holder.textViewHint1 = (TextView) convertView.findViewById(R.id.textViewHint1);
            holder.textViewExt1 = (TextView) convertView.findViewById(R.id.textViewExt1);
            holder.layout2 = (RelativeLayout) convertView.findViewById(R.id.layout2);
            holder.textViewHint2 = (TextView) convertView.findViewById(R.id.textViewHint2);
            holder.textViewExt2 = (TextView) convertView.findViewById(R.id.textViewExt2);
            holder.layout3 = (RelativeLayout) convertView.findViewById(R.id.layout3);
            holder.textViewHint3 = (TextView) convertView.findViewById(R.id.textViewHint3);
            holder.textViewExt3 = (TextView) convertView.findViewById(R.id.textViewExt3);
            holder.layout4 = (RelativeLayout) convertView.findViewById(R.id.layout4);
            holder.textViewHint4 = (TextView) convertView.findViewById(R.id.textViewHint4);
            holder.textViewExt4 = (TextView) convertView.findViewById(R.id.textViewExt4);
            holder.layout5 = (RelativeLayout) convertView.findViewById(R.id.layout5);
            holder.textViewHint5 = (TextView) convertView.findViewById(R.id.textViewHint5);
            holder.textViewExt5 = (TextView) convertView.findViewById(R.id.textViewExt5);
            holder.layout6 = (RelativeLayout) convertView.findViewById(R.id.layout6);
            holder.textViewHint6 = (TextView) convertView.findViewById(R.id.textViewHint6);
            holder.textViewExt6 = (TextView) convertView.findViewById(R.id.textViewExt6);
            holder.layout7 = (RelativeLayout) convertView.findViewById(R.id.layout7);
            holder.textViewHint7 = (TextView) convertView.findViewById(R.id.textViewHint7);
            holder.textViewExt7 = (TextView) convertView.findViewById(R.id.textViewExt7);
            holder.layout8 = (RelativeLayout) convertView.findViewById(R.id.layout8);
            holder.textViewHint8 = (TextView) convertView.findViewById(R.id.textViewHint8);
            holder.textViewExt8 = (TextView) convertView.findViewById(R.id.textViewExt8);
            holder.layout9 = (RelativeLayout) convertView.findViewById(R.id.layout9);
            holder.textViewHint9 = (TextView) convertView.findViewById(R.id.textViewHint9);
            holder.textViewExt9 = (TextView) convertView.findViewById(R.id.textViewExt9);
            holder.layout10 = (RelativeLayout) convertView.findViewById(R.id.layout10);
            holder.textViewHint10 = (TextView) convertView.findViewById(R.id.textViewHint10);
            holder.textViewExt10 = (TextView) convertView.findViewById(R.id.textViewExt10);
            holder.layout11 = (RelativeLayout) convertView.findViewById(R.id.layout11);
            holder.textViewHint11 = (TextView) convertView.findViewById(R.id.textViewHint11);
            holder.textViewExt11 = (TextView) convertView.findViewById(R.id.textViewExt11);
            holder.layout12 = (RelativeLayout) convertView.findViewById(R.id.layout12);
            holder.textViewHint12 = (TextView) convertView.findViewById(R.id.textViewHint12);
            holder.textViewExt12 = (TextView) convertView.findViewById(R.id.textViewExt12);
            holder.layout13 = (RelativeLayout) convertView.findViewById(R.id.layout13);
            holder.textViewHint13 = (TextView) convertView.findViewById(R.id.textViewHint13);
            holder.textViewExt13 = (TextView) convertView.findViewById(R.id.textViewExt13);
            holder.layout14 = (RelativeLayout) convertView.findViewById(R.id.layout14);
            holder.textViewHint14 = (TextView) convertView.findViewById(R.id.textViewHint14);
            holder.textViewExt14 = (TextView) convertView.findViewById(R.id.textViewExt14);
            // Attaching the holder to the view lets a reused row skip all forty-two lookups.
            convertView.setTag(holder);
        } else {
            // The cast assumes the view was created by the branch above, the only place a
            // ViewHolder tag is set here.
            holder = (ViewHolder) convertView.getTag();
        }
        // List.get throws when position is outside the current list.
        SiExtEntity siExtEntity = this.getList().get(position);

        // Field N always drives line N, as both visibility test and shown text. For instance, an
        // entity with ext1 and ext7 non-empty and the rest empty shows only "结算期" and "应缴金额"
        // lines.
        formatLine(holder.layout1, holder.textViewHint1, holder.textViewExt1, "结算期", siExtEntity.getExt1(), siExtEntity.getExt1());
        formatLine(holder.layout2, holder.textViewHint2, holder.textViewExt2, "缴费基数", siExtEntity.getExt2(), siExtEntity.getExt2());
        formatLine(holder.layout3, holder.textViewHint3, holder.textViewExt3, "个人缴纳", siExtEntity.getExt3(), siExtEntity.getExt3());
        formatLine(holder.layout4, holder.textViewHint4, holder.textViewExt4, "单位缴划账户", siExtEntity.getExt4(), siExtEntity.getExt4());
        formatLine(holder.layout5, holder.textViewHint5, holder.textViewExt5, "单位缴划统筹", siExtEntity.getExt5(), siExtEntity.getExt5());
        formatLine(holder.layout6, holder.textViewHint6, holder.textViewExt6, "社平账户", siExtEntity.getExt6(), siExtEntity.getExt6());
        formatLine(holder.layout7, holder.textViewHint7, holder.textViewExt7, "应缴金额", siExtEntity.getExt7(), siExtEntity.getExt7());
        formatLine(holder.layout8, holder.textViewHint8, holder.textViewExt8, "缴费类型", siExtEntity.getExt8(), siExtEntity.getExt8());
        formatLine(holder.layout9, holder.textViewHint9, holder.textViewExt9, "划账户标志", siExtEntity.getExt9(), siExtEntity.getExt9());
        formatLine(holder.layout10, holder.textViewHint10, holder.textViewExt10, "", siExtEntity.getExt10(), siExtEntity.getExt10());
        formatLine(holder.layout11, holder.textViewHint11, holder.textViewExt11, "", siExtEntity.getExt11(), siExtEntity.getExt11());
        formatLine(holder.layout12, holder.textViewHint12, holder.textViewExt12, "", siExtEntity.getExt12(), siExtEntity.getExt12());
        formatLine(holder.layout13, holder.textViewHint13, holder.textViewExt13, "", siExtEntity.getExt13(), siExtEntity.getExt13());
        formatLine(holder.layout14, holder.textViewHint14, holder.textViewExt14, "", siExtEntity.getExt14(), siExtEntity.getExt14());
        
        // Returns either the reused view or the freshly inflated one, now bound to this position.
        return convertView;
    }

    /**
     * Holds the views of one inflated row, three per line index, so that binding avoids repeated
     * findViewById calls.
     */
    private class ViewHolder {
        private RelativeLayout layout1;
        private TextView textViewHint1;
        private TextView textViewExt1;
        private RelativeLayout layout2;
        private TextView textViewHint2;
        private TextView textViewExt2;
        private RelativeLayout layout3;
        private TextView textViewHint3;
        private TextView textViewExt3;
        private RelativeLayout layout4;
        private TextView textViewHint4;
        private TextView textViewExt4;
        private RelativeLayout layout5;
        private TextView textViewHint5;
        private TextView textViewExt5;
        private RelativeLayout layout6;
        private TextView textViewHint6;
        private TextView textViewExt6;
        private RelativeLayout layout7;
        private TextView textViewHint7;
        private TextView textViewExt7;
        private RelativeLayout layout8;
        private TextView textViewHint8;
        private TextView textViewExt8;
        private RelativeLayout layout9;
        private TextView textViewHint9;
        private TextView textViewExt9;
        private RelativeLayout layout10;
        private TextView textViewHint10;
        private TextView textViewExt10;
        private RelativeLayout layout11;
        private TextView textViewHint11;
        private TextView textViewExt11;
        private RelativeLayout layout12;
        private TextView textViewHint12;
        private TextView textViewExt12;
        private RelativeLayout layout13;
        private TextView textViewHint13;
        private TextView textViewExt13;
        private RelativeLayout layout14;
        private TextView textViewHint14;
        private TextView textViewExt14;
    }
    
    /**
     * Uses the row's index as its id, so ids shift when the list above an item changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The condition and the shown text are separate parameters, but this adapter always passes the
     * same ext value for both.
     */
    private void formatLine(RelativeLayout layout, TextView textViewHint, TextView textViewExt, String hintStr, String extCondition, String extStr) {
        // Both branches set the visibility on every bind, which clears whatever state a reused row
        // carried from its last entity.
        if (StrUtil.isNotEmpty(extCondition)) {
            layout.setVisibility(View.VISIBLE);
            textViewHint.setText(hintStr);
            textViewExt.setText(extStr);
        } else {
            // GONE takes the line out of the layout entirely, so the remaining lines close up. The
            // previous text is left on the hidden views and is overwritten the next time the line
            // is shown.
            layout.setVisibility(View.GONE);
        }
    }
}
