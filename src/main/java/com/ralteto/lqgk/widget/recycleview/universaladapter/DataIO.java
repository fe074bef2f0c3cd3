/*
 * Declares the data operations a list-backed adapter exposes for items of type T. They cover bulk
 * and single-item insertion, replacement and removal, addressed either by position or by the item
 * itself, plus clearing and read access to size, single items and the whole list. Only the
 * contract is here; bounds checks, duplicate handling and whether getAll returns a copy are left
 * to each implementation.
 */
package com.ralteto.lqgk.widget.recycleview.universaladapter;

import java.util.List;

public interface  DataIO<T> {
    /**
     * 将要分页的数据，存入到adapter中
     **/
    public void addAll(List<T> datas);

    /**
     * 替换性添加数据
     **/
    public void replaceAll(List<T> datas);

    /**
     * 在指定位置插入数据
     **/
    public void addAllAt(int position, List<T> datas);

    /**
     * 删除多条数据
     **/
    public void removeAll(List<T> datas);

    /**
     * 在第position位置添加一条数据
     **/
    public void addAt(int position, T data);

    /**
     * 将第position位置的数据替换为data
     **/
    public void replaceAt(int position, T data);

    /**
     * 将oldone替换为newone
     **/
    public void replace(T oldone, T newone);

    /**
     * 添加一条数据
     **/
    public void add(T data);

    /**
     * 移除一条数据
     **/
    public void remove(T data);

    /**
     * 移除第postion条数据
     **/
    public void removeAt(int postion);

    /**
     * 清空所有数据
     **/
    public void clear();

    /**
     * 是否包含指定数据
     **/
    public boolean contains(T data);


    /**
     * 获取数据总数
     **/
    public int getSize();

    /**
     * 获取指定位置的数据
     **/
    public T get(int position);

    /**
     * 返回所有数据
     **/
    public List<T> getAll();
}
