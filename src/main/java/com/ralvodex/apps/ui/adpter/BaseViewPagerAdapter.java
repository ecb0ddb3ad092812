/*
 * Generic FragmentStatePagerAdapter backed by a LinkedList of data items. getItem builds a fresh
 * fragment from the item at the requested position through the subclass's createFragment and
 * records that position. The add, insert and remove methods change only the list, so the pager
 * sees them only after notifyDataSetChanged is called. Single-item adds and list adds ignore a
 * null argument.
 */
package com.ralvodex.apps.ui.adpter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseViewPagerAdapter<T> extends FragmentStatePagerAdapter {
	protected Context context;
	protected LayoutInflater inflater;

	private int position;
	/**
	 * Assigned in the constructor and never reassigned, so the null checks below always pass.
	 */
	private LinkedList<T> items;

	public BaseViewPagerAdapter(FragmentManager fragmentManager, Context context) {
		super(fragmentManager);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		items = new LinkedList<T>();
	}

	public void clear() {
		if (items != null) {
			items.clear();
		}
	}

	public void addAll(List<T> list) {
		if (list != null) {
			items.addAll(list);
		}
	}

	public void addAllFirst(List<T> list) {
		if (list != null) {
			items.addAll(0, list);
		}
	}

	/**
	 * Inserts at the current size, so the result is the same as addAll.
	 */
	public void addAllLast(List<T> list) {
		if (list != null) {
			items.addAll(this.getCount(), list);
		}
	}

	public void addFirst(T t) {
		if (t != null) {
			items.addFirst(t);
		}
	}

	public void addLast(T t) {
		if (t != null) {
			items.addLast(t);
		}
	}

	public void add(T t) {
		if (t != null) {
			items.add(t);
		}
	}

	/**
	 * The index must be between 0 and the size, or LinkedList throws IndexOutOfBoundsException.
	 */
	public void insert(T t, int index) {
		if (t != null) {
			items.add(index, t);
		}
	}

	public T removeAt(int index) {
		if (items != null) {
			return items.remove(index);
		}
		return null;
	}

	/**
	 * Removes the first equal element and does nothing if there is none.
	 */
	public void remove(T t) {
		if (items != null) {
			items.remove(t);
		}
	}

	public boolean isEmpty() {
		return this.getCount() == 0;
	}

	/**
	 * Returns the live list, so changes made through it change the adapter's pages too.
	 */
	public List<T> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		// The pager also builds pages next to the visible one, so the recorded position is the
		// last page built, not necessarily the page on screen.
		setPosition(position);
		return createFragment(items.get(position));
	}

	protected abstract Fragment createFragment(T item);

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
