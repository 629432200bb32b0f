package com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class Page, it saves the page parameter.
 * 
 */
public class Page implements Serializable {

    /**
     * The Constant TEN.
     */
    public static final int TEN = 10;

    /**
     * The Constant THREE.
     */
    private static final int THREE = 3;

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 页号，标记当前的页号
     */
    private int curPageIndex = 1;
    
    /**
     * 每页的记录条数.
     */
    private int recNumPerPage = TEN;
    
    /**
     * 列表总记录数.
     */
    private long recordSum = 0;
    
    /**
     * 列表页当前页码的第一个记录位置.
     */
    private int offset = 0;
    
    /**
     * 页数.
     */
    private int pageNum = 0;
    
    /**
     * 排序的字段.
     */
    private String sort = "id";
    
    /**
     * 升序或降序.
     */
    private String order = "desc";
    
    /**
     * 查询参数
     */
    private Map<String,String> qryParaMap = new HashMap<String,String>();
    
    /**
     * 保存每页显示数据.
     */
    private List<?> curPageViewList = new ArrayList<Object>();
    
    /** The resources IP list belonging to DC. */
    private Collection<String> resIdList;

    /**
     * Instantiates a new page.
     *
     * @param curPageIndex the cur page index
     * @param recNumPerPage the rec num per page
     */
    public Page(int curPageIndex, int recNumPerPage) {
        this.curPageIndex = curPageIndex;
        this.recNumPerPage = recNumPerPage;
        // Zero-based first record of the page: page 3 at 10 per page gives (3-1)*10 = 20. Neither
        // argument is checked here.
        this.offset = (curPageIndex - 1) * recNumPerPage;
    }
    
    /**
     * Compute offset.
     */
    public void computeOffset() {
        // Page index 0 is treated as page 1, so it yields offset 0 rather than a negative one.
        this.curPageIndex = this.curPageIndex == 0 ? 1 : this.curPageIndex;
        this.offset = (curPageIndex - 1) * this.recNumPerPage;
    }

    /**
     * re set the order
     * @return order
     */
    public String reSetOrder() {
        // Returns the opposite direction without changing order; any value other than "asc" (any
        // case) yields "asc".
        return this.order.equalsIgnoreCase("asc") ? "desc" : "asc";
    }
    
    /**
     * 设置页面索引.
     * @param curPageIndexPara the curPageIndexPara to set
     */
    public void setCurPageIndex(int curPageIndexPara) {
        // Zero is accepted; computeOffset later treats it as page 1.
        if(curPageIndexPara <0){
            throw new IllegalArgumentException("Illegal page index" + curPageIndexPara);
        }
        this.curPageIndex = curPageIndexPara;
    }
    
    /**
     * 设置每页的记录条数，同时计算总页数.
     *
     * @param recNumPerPagePara the recNumPerPage to set
     */
    public void setRecNumPerPage(int recNumPerPagePara) {
        // Only 10, 20 or 40 rows per page pass here, though the constructor and createJsonPage set
        // other sizes directly.
        if(recNumPerPagePara != 10 && 
            recNumPerPagePara != 20 && 
                recNumPerPagePara != 40){
            throw new IllegalArgumentException("Illegal page number" + recNumPerPagePara);
        }
        this.recNumPerPage = recNumPerPagePara;
        // Rounded up: 25 records at 10 per page give 3 pages; 0 records give 0 pages.
        pageNum = (int) Math.ceil((double) recordSum / recNumPerPage);
    }

    /**
     * 设置记录总条数，同时计算总页数
     * @param recordSumPara the recordSum to set
     */
    public void setRecordSum(long recordSumPara) {
        this.recordSum = recordSumPara;
        // Uses the current page size, so page size and record sum may be set in either order.
        pageNum = (int) Math.ceil((double) this.recordSum / recNumPerPage);
    }

    /**
     * 重新设置页码.
     */
    public void revisePage() {
        // Clamps the index to the last page when the total shrinks. With no records pageNum is 0,
        // the index becomes 0 and offset keeps its old value.
        if (curPageIndex > pageNum) {
            curPageIndex = pageNum;
            if(curPageIndex > 0) {
                offset = (curPageIndex - 1) * recNumPerPage;
            }
        }
    }
    
    /**
     * Creates the json page.
     */
    public void createJsonPage() {
        // Sets 3 rows per page directly, bypassing the 10/20/40 check; pageNum and offset are not
        // recomputed.
        recNumPerPage = THREE;
    }

    /**
     *  Empty Constructor For Page
     */
    public Page() {
        
    }
    
    /**
     * 获取页面索引
     * @return the curPageIndex
     */
    public int getCurPageIndex() {
        return curPageIndex;
    }

    /**
     * 获取每页记录条数.
     * @return the recNumPerPage
     */
    public int getRecNumPerPage() {
        return recNumPerPage;
    }

    /**
     * 获取记录总数.
     * @return the recordSum
     */
    public long getRecordSum() {
        return recordSum;
    }

    /**
     * 获取页面索引为offset.
     * @return the offset
     */
    public int getOffset() {
        return offset;
    }

    /**
     * 获取页码数.
     * @return the pageNum
     */
    public int getPageNum() {
        return pageNum;
    }

    /**
     * 获取排序字段.
     * @return the sort
     */
    public String getSort() {
        return sort;
    }

    /**
     * 获取升降序字段.
     * @return the order
     */
    public String getOrder() {
        return order;
    }

    /**
     * 获取查询条件map.
     * @return the qryParaMap
     */
    public Map<String, String> getQryParaMap() {
        return qryParaMap;
    }
    
    

    /**
     * 查看列表显示数据.
     * @return the curPageViewList
     */
    public List<?> getCurPageViewList() {
        return curPageViewList;
    }

    /**
     * get the resources Id List.
     *
     * @return the resIdList
     */
    public Collection<String> getResIdList() {
        return resIdList;
    }   

    /**
     * 设置分页起始位置.
     * @param offset the offset to set
     */
    public void setOffset(int offset) {
        // Not checked against curPageIndex or recNumPerPage; computeOffset overwrites it.
        this.offset = offset;
    }

    /**
     * 设置分页总页数.
     * @param pageNum the pageNum to set
     */
    public void setPageNum(int pageNum) {
        // Overrides the value derived from recordSum until either size setter runs again.
        this.pageNum = pageNum;
    }

    /**
     * 设置排序字段.
     * @param sort the sort to set
     */
    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * 设置升降序.
     * @param order the order to set
     */
    public void setOrder(String order) {
        this.order = order;
    }
    
    /**
     * 设置查询条件.
     * @param paraMap the queryCondition to set
     */
    public void setQryParaMap(Map<String, String> paraMap) {
        qryParaMap = paraMap;
    }
    
    /**
     * 查看列表显示数据.
     * @param pageViewList the curPageViewList to set
     */
    public void setCurPageViewList(List<?> pageViewList) {
        this.curPageViewList = pageViewList;
    }

    /**
     * set the ids list belonging to the DC.
     *
     * @param idList the resIdList to set
     */
    public void setResIdList(Collection<String> idList) {
        this.resIdList = idList;
    }
}
