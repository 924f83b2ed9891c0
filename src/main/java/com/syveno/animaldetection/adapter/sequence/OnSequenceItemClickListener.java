/*
 * Abstract row callbacks; each method is empty, so subclasses override only what they need.
 */
package com.syveno.animaldetection.adapter.sequence;

public abstract class OnSequenceItemClickListener  {

	public void onSelect(int position) {} //项目条目的点击事件
	public void onDetail(int position) {} //查看详情
	public void onDelete(int position) {} //删除
}
