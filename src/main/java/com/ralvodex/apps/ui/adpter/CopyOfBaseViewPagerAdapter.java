/*
 * Offers the same list API as BaseViewPagerAdapter, but on a FragmentPagerAdapter, and builds each
 * item's fragment once, through createFragment, when the item is added. Fragments are held in a
 * list parallel to the items, and every mutator keeps the two index-aligned: adds insert into both
 * at the same position, and removals drop the same index from both. getItem then returns the
 * stored fragment instead of building one.
 */
package com.ralvodex.apps.ui.adpter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class CopyOfBaseViewPagerAdapter<T> extends FragmentPagerAdapter {
	protected Context context;
	protected LayoutInflater inflater;

	private int position;

	/**
	 * Runs parallel to items: the fragment at index i was built from the item at index i.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	public CopyOfBaseViewPagerAdapter(FragmentManager fragmentManager, Context context) {
		super(fragmentManager);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		items = new LinkedList<T>();
	}

	/**
	 * Declared after the constructor but assigned inside it, so it is ready before any method
	 * runs.
	 */
	private LinkedList<T> items;

	public void clear() {
		if (items != null) {
			items.clear();
			fragments.clear();
		}
	}

	public void addAll(List<T> list) {
		if (list != null) {
			items.addAll(list);
			for (int i = 0; i < list.size(); i++) {
				fragments.add(createFragment(list.get(i)));
			}
		}
	}

	/**
	 * Example: with items [C], adding [A, B] gives items [A, B, C], and inserting at indices 0
	 * then 1 gives fragments [fA, fB, fC].
	 */
	public void addAllFirst(List<T> list) {
		if (list != null) {
			items.addAll(0, list);
			for (int i = 0; i < list.size(); i++) {
				fragments.add(i, createFragment(list.get(i)));
			}
		}
	}

	public void addAllLast(List<T> list) {
		if (list != null) {
			items.addAll(this.getCount(), list);
			for (int i = 0; i < list.size(); i++) {
				fragments.add(createFragment(list.get(i)));
			}
		}
	}

	public void addFirst(T t) {
		if (t != null) {
			items.addFirst(t);
			fragments.add(0, createFragment(t));
		}
	}

	public void addLast(T t) {
		if (t != null) {
			items.addLast(t);
			fragments.add(createFragment(t));
		}
	}

	public void add(T t) {
		if (t != null) {
			items.add(t);
			fragments.add(createFragment(t));
		}
	}

	public void insert(T t, int index) {
		if (t != null) {
			items.add(index, t);
			fragments.add(index, createFragment(t));
		}
	}

	/**
	 * The fragment is removed first, so a bad index throws from ArrayList before items is changed.
	 */
	public T removeAt(int index) {
		if (items != null) {
			fragments.remove(index);
			return items.remove(index);
		}
		return null;
	}

	public void remove(T t) {
		if (items != null) {
			// The item's position is looked up so that both lists drop the same index; an item not
			// in the list changes nothing.
			int index = items.indexOf(t);
			if (index >= 0) {
				fragments.remove(index);
				items.remove(index);
			}
		}
	}

	public boolean isEmpty() {
		return this.getCount() == 0;
	}

	/**
	 * Returns the live list; changing it directly bypasses the fragments list and breaks the
	 * alignment between the two.
	 */
	public List<T> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	// 第一次取所有的，然后保存下来以后直接调用
	@Override
	public Fragment getItem(int position) {
		// The pager also requests neighbouring pages, so the recorded position is the last one
		// requested.
		setPosition(position);
		return fragments.get(position);
	}

	protected abstract Fragment createFragment(T item);

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
