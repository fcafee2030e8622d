/*
 * Renders each entry of a list of change records as a card of up to fourteen label/value lines,
 * one line per ext field of a SiExtEntity. getView inflates the shared query-item layout only when
 * no recycled row is offered. It caches the fourteen line containers and their text views in a
 * ViewHolder stored as the view's tag, then passes every field through formatLine, which shows or
 * hides that line. Only the first six lines carry a label, and lines seven to fourteen show a bare
 * value when their field has content.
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
 * 
 *变更情况列表
 */
public class InAccountAdapter extends BaseListAdapter<SiExtEntity> {
	/**
	 * Hands the context and entity list to BaseListAdapter, whose getList and getmInflater are
	 * what getView relies on.
	 */
	public InAccountAdapter(Context ctx, List<SiExtEntity> data) {
		super(ctx, data);
	}
	/**
	 * The layout is inflated without a parent, which Lint reports; the annotation silences that
	 * warning for this method only.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		// A null convertView means there is no recycled row, so the layout is inflated and every
		// child is looked up once; later calls reuse these references through the tag instead of
		// searching the view tree again.
		if (convertView == null) {
			view = getmInflater().inflate(R.layout.view_hrss_query_item, null);
			holder = new ViewHolder();
			// 初始化界面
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
			// The tag is the only link back to the holder, and the else branch casts it, so a
			// recycled view carrying any other tag would fail there.
			view.setTag(holder);
		} else {
			// A recycled view still shows the previous entity's text and visibility, which is why
			// all fourteen lines below are rewritten for the new position.
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// position must lie within the adapter's list; this one entity supplies every value shown
		// on the card.
		final SiExtEntity entity = getList().get(position);
		formatLine(holder.layout1, holder.textViewHint1, holder.textViewExt1, "年度", entity.getExt1(), entity.getExt1());
		formatLine(holder.layout2, holder.textViewHint2, holder.textViewExt2, "变更日期", entity.getExt2(), entity.getExt2());
		formatLine(holder.layout3, holder.textViewHint3, holder.textViewExt3, "变更前金额", entity.getExt3(), entity.getExt3());
		formatLine(holder.layout4, holder.textViewHint4, holder.textViewExt4, "变更后金额", entity.getExt4(), entity.getExt4());
		
		formatLine(holder.layout5, holder.textViewHint5, holder.textViewExt5, "变更原因", entity.getExt5(), entity.getExt5());
		formatLine(holder.layout6, holder.textViewHint6, holder.textViewExt6, "变更金额", entity.getExt6(), entity.getExt6());
		// From here on the label string is empty, so a non-empty ext7 through ext14 appears as a
		// value with no caption.
		formatLine(holder.layout7, holder.textViewHint7, holder.textViewExt7, "", entity.getExt7(), entity.getExt7());
		formatLine(holder.layout8, holder.textViewHint8, holder.textViewExt8, "", entity.getExt8(), entity.getExt8());
		
        formatLine(holder.layout9, holder.textViewHint9, holder.textViewExt9, "", entity.getExt9(), entity.getExt9());
		
		formatLine(holder.layout10, holder.textViewHint10, holder.textViewExt10, "", entity.getExt10(), entity.getExt10());
		formatLine(holder.layout11, holder.textViewHint11, holder.textViewExt11, "", entity.getExt11(), entity.getExt11());
		formatLine(holder.layout12, holder.textViewHint12, holder.textViewExt12, "", entity.getExt12(), entity.getExt12());
		formatLine(holder.layout13, holder.textViewHint13, holder.textViewExt13, "", entity.getExt13(), entity.getExt13());
        formatLine(holder.layout14, holder.textViewHint14, holder.textViewExt14, "", entity.getExt14(), entity.getExt14());
		
		return view;
	}
	
	/**
	 * Visibility is set in both branches because rows are recycled: without the GONE branch, a
	 * line shown for an earlier entity would stay visible with stale text. Hidden lines keep their
	 * old text, but it is not displayed.
	 */
	private void formatLine(RelativeLayout layout,TextView hint,TextView et,String hintStr,String value,String etString){
		if(StrUtil.isNotEmpty(value)){
			layout.setVisibility(View.VISIBLE);
			hint.setText(hintStr);
			et.setText(etString);
		}else{
			// GONE rather than INVISIBLE frees the line's space, so the card shrinks to just its
			// populated lines.
			layout.setVisibility(View.GONE);
		}
	}
	/**
	 * The id is the row's index, so an item's id changes whenever items before it are added or
	 * removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Holds one inflated row's fourteen line containers with their label and value text views;
	 * whether Ext or Hint is declared first on a line makes no difference.
	 */
	private class ViewHolder {
		private RelativeLayout layout1;
		private TextView textViewHint1,textViewExt1;
		private RelativeLayout layout2;
		private TextView textViewHint2,textViewExt2;
		private RelativeLayout layout3;
		private TextView textViewHint3,textViewExt3;
		private RelativeLayout layout4;
		private TextView textViewExt4,textViewHint4;
		
		private RelativeLayout layout5;
		private TextView textViewHint5,textViewExt5;
		private RelativeLayout layout6;
		private TextView textViewHint6,textViewExt6;
		private RelativeLayout layout7;
		private TextView textViewHint7,textViewExt7;
		private RelativeLayout layout8;
        private TextView textViewExt8,textViewHint8;
        
		private RelativeLayout layout9;
        private TextView textViewExt9,textViewHint9;
        
        private RelativeLayout layout10;
        private TextView textViewExt10,textViewHint10;
		private RelativeLayout layout11;
        private TextView textViewExt11,textViewHint11;
		private RelativeLayout layout12;
        private TextView textViewExt12,textViewHint12;
        
        private RelativeLayout layout13;
        private TextView textViewExt13,textViewHint13;
        

        private RelativeLayout layout14;
        private TextView textViewHint14,textViewExt14;
	}
}
