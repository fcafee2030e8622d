/*
 * Binds each SiExtEntity in the adapter's list to one row of R.layout.view_hrss_query_item that
 * holds fourteen label/value lines, labelled here with medical-fee field names. getView inflates
 * the layout only when no view is passed in for reuse, caches the fourteen line groups in a
 * ViewHolder stored as the view's tag, and then feeds ext1 through ext14 to formatLine in that
 * order. formatLine shows a line only when its value passes StrUtil.isNotEmpty and hides it
 * otherwise. Because views are reused, every line's visibility and text are set again on each
 * bind. Item ids are simply list positions.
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
 * @ClassName: MedcialFeeAdapter
 * @Description: 查询医疗列表适配器
 */
public class MedcialFeeAdapter extends BaseListAdapter<SiExtEntity> {

    /**
     * Passes the context and entity list straight to BaseListAdapter, which supplies the
     * getmInflater and getList used in getView.
     */
    public MedcialFeeAdapter(Context context, List<SiExtEntity> list) {
        super(context, list);
    }

    /**
     * The lint suppression covers the inflate call below that passes a null root, which Android
     * otherwise flags.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // views are looked up once; later binds of this view go through the tag instead.
        if (convertView == null) {
            // With a null root, the root element's layout_ attributes in the item XML are not
            // applied by a parent at inflate time.
            convertView = getmInflater().inflate(R.layout.view_hrss_query_item, null);
            holder = new ViewHolder();
            // Each line N is a RelativeLayout (layoutN) that wraps a hint TextView (the label) and
            // an ext TextView (the value); the casts assume the XML declares these exact types
            // under these ids.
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
            // Storing the holder as the tag lets a reused view skip all forty-two findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            // Only views created by this adapter's branch above carry a ViewHolder tag, so this
            // cast relies on the list passing back its own rows.
            holder = (ViewHolder) convertView.getTag();
        }
        // The entity is read fresh on every call. List.get throws if position falls outside the
        // current list.
        SiExtEntity siExtEntity = this.getList().get(position);

        formatLine(holder.layout1, holder.textViewHint1, holder.textViewExt1, "结算期", siExtEntity.getExt1(), siExtEntity.getExt1());
        formatLine(holder.layout2, holder.textViewHint2, holder.textViewExt2, "缴费基数", siExtEntity.getExt2(), siExtEntity.getExt2());
        formatLine(holder.layout3, holder.textViewHint3, holder.textViewExt3, "个人缴纳", siExtEntity.getExt3(), siExtEntity.getExt3());
        formatLine(holder.layout4, holder.textViewHint4, holder.textViewExt4, "单位缴划账户", siExtEntity.getExt4(), siExtEntity.getExt4());
        formatLine(holder.layout5, holder.textViewHint5, holder.textViewExt5, "单位缴划统筹", siExtEntity.getExt5(), siExtEntity.getExt5());
        formatLine(holder.layout6, holder.textViewHint6, holder.textViewExt6, "应缴金额", siExtEntity.getExt6(), siExtEntity.getExt6());
        formatLine(holder.layout7, holder.textViewHint7, holder.textViewExt7, "缴费类型", siExtEntity.getExt7(), siExtEntity.getExt7());
        formatLine(holder.layout8, holder.textViewHint8, holder.textViewExt8, "缴费标志", siExtEntity.getExt8(), siExtEntity.getExt8());
        formatLine(holder.layout9, holder.textViewHint9, holder.textViewExt9, "划账户标志", siExtEntity.getExt9(), siExtEntity.getExt9());
        // Rows 10 to 14 pass an empty hint literal; their visibility still depends only on the
        // matching ext10 to ext14 values.
        formatLine(holder.layout10, holder.textViewHint10, holder.textViewExt10, "", siExtEntity.getExt10(), siExtEntity.getExt10());
        formatLine(holder.layout11, holder.textViewHint11, holder.textViewExt11, "", siExtEntity.getExt11(), siExtEntity.getExt11());
        formatLine(holder.layout12, holder.textViewHint12, holder.textViewExt12, "", siExtEntity.getExt12(), siExtEntity.getExt12());
        formatLine(holder.layout13, holder.textViewHint13, holder.textViewExt13, "", siExtEntity.getExt13(), siExtEntity.getExt13());
        formatLine(holder.layout14, holder.textViewHint14, holder.textViewExt14, "", siExtEntity.getExt14(), siExtEntity.getExt14());
        
        // The same view object that was passed in, or the newly inflated one, goes back to the
        // list for display.
        return convertView;
    }

    /**
     * Caches the views of one inflated row; the fields come in triples per line index, and the
     * triple with index N always receives getExtN's value.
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
     * The id equals the index, so the id for a given entity changes whenever items before it are
     * added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the condition separate from the displayed text, though every caller in this adapter
     * passes the same value for both.
     */
    private void formatLine(RelativeLayout layout, TextView textViewHint, TextView textViewExt, String hintStr, String extCondition, String extStr) {
        // This check runs on every bind, and both branches set the visibility, so a reused row
        // never keeps a line that the previous entity showed or hid.
        if (StrUtil.isNotEmpty(extCondition)) {
            layout.setVisibility(View.VISIBLE);
            textViewHint.setText(hintStr);
            textViewExt.setText(extStr);
        } else {
            // GONE also removes the line's space from the row, letting the visible lines close up.
            // The old hint and value text stay on the hidden views until a later bind makes the
            // line visible and overwrites them.
            layout.setVisibility(View.GONE);
        }
    }
}
