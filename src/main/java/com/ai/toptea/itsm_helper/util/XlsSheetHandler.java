/*
 * Reads one sheet of an .xls workbook into JSON records and writes JSON records back into it.
 * Reading takes the first non-empty row as the header. Each header cell, left to right up to the
 * first blank one, becomes an XlsField whose list index equals its column. Each later non-empty
 * row becomes a JSONObject keyed by those names. Writing matches the requested column names
 * against that header, puts unknown names in new columns after it, and fills rows either from row
 * 1 down or at rows named by a rowId key. Styles and the save to disk come from the parent
 * XlsHandler.
 */
package com.ai.toptea.itsm_helper.util;

import com.alibaba.fastjson.JSONObject;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.usermodel.CellType;

public class XlsSheetHandler {
    private static final Log logger = LogFactory.getLog(XlsSheetHandler.class);
    /**
     * List position equals the column the header cell came from; read and isEmptyLine rely on this
     * when they look up a field by column.
     */
    private List<XlsField> fields = new ArrayList<XlsField>(); // 索引字段列表
    private List<JSONObject> dataList = new ArrayList<JSONObject>();

    HSSFSheet sheet = null;
    XlsHandler parentHandler = null;

    public List<JSONObject> getDataList() {
        return dataList;
    }

    public int getFieldCount() {
        return fieldCount;
    }

    /**
     * Next column index handed out by addField, starting at zero for each new handler.
     */
    private int fieldCount = 0;
    // 错误消息
    StringBuffer errorMsgBuf;

    public XlsSheetHandler(XlsHandler xlsHandler, HSSFSheet sheet) {
        this.sheet = sheet;
        errorMsgBuf = new StringBuffer();
        fieldCount = 0;
        parentHandler = xlsHandler;
    }

    /**
     * Each field takes the next index, so calls must come in column order for index and list
     * position to agree.
     */
    public void addField(String fieldName, String fieldDesc, boolean allowNull, int fieldLength, String checkKeyList) {
        fields.add(new XlsField(fieldCount, fieldLength, fieldName, fieldDesc, allowNull, checkKeyList));
        fieldCount++;
    }

    /**
     * 添加错误消息
     * 
     * @param err
     * @return
     */
    public boolean addErrorMsg(String err) {
        errorMsgBuf.append(err + "\n");
        return false;
    }

    public String getErrorMsg() {
        return errorMsgBuf.toString();
    }

    private String getFieldNameFromCell(String content) {
        return StringUtils.trim(content);
    }

    /**
     * 取单元格内容
     * 
     * @param cell
     * @return
     */
    public static String getCellValue(HSSFCell cell) {
        // Returns null only for a null cell; every other case yields trimmed text. Formulas give
        // the formula source, not its result, and error cells give "ERR-" plus the error code.
        String value = null;
        if (cell != null) {
            CellType cellType = cell.getCellType();

            switch (cellType) {
                case BLANK:
                    value = "";
                    break;
                case BOOLEAN:
                    value = (cell.getBooleanCellValue() ? "TRUE" : "FALSE");
                    break;
                case ERROR:
                    value = "ERR-" + cell.getErrorCellValue();
                    break;
                case FORMULA:
                    value = cell.getCellFormula();
                    break;
                case NUMERIC:
                    // Dates are told apart only by the cell's number format, since the stored
                    // value is a plain number either way.
                    if (HSSFDateUtil.isCellDateFormatted(cell)) {
                        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        value = sdf.format(cell.getDateCellValue());
                    } else {
                        // The root-locale number format rounds to at most three decimals and adds
                        // grouping separators; commas are stripped, so 12345.6789 becomes
                        // "12345.679" whatever the default locale.
                        NumberFormat nf = NumberFormat.getInstance(Locale.ROOT);
                        String s = nf.format(cell.getNumericCellValue());
                        if (s.indexOf(",") >= 0) {
                            s = s.replace(",", "");
                        }
                        value = s;
                    }
                    break;
                case STRING:
                    value = cell.getStringCellValue();
                    break;
                default:
                    value = "Unknown Cell Type:" + cell.getCellType();
                    break;
            }
        }
        if (value != null) {
            return value.trim();
        }

        return value;
    }

    public static void debug(HSSFRow row) {
        StringBuffer sb = new StringBuffer();
        // Runs up to the physical cell count, so cells missing inside that range print as null.
        for (int i = 0; i < row.getPhysicalNumberOfCells(); i++) {
            HSSFCell cell = row.getCell(i);
            sb.append(getCellValue(cell)).append("\t");
        }

        logger.debug(sb.toString());
    }

    /**
     * Gives null when pos is past the physical cell count or when the cell is absent.
     */
    public String getCellValue(HSSFRow row, int pos) {
        int cellCount = row.getPhysicalNumberOfCells(); // 获取总列数
        if (pos > cellCount) {
            return null;
        }

        return getCellValue(row.getCell(pos));
    }

    /**
     * 行是否是空（所有单元格都为空）
     * 
     * @param row
     * @param notEmptyFields
     *            未使用
     * @return
     */
    public static boolean isEmpty(HSSFRow row, String notEmptyFields[]) {
        // A row counts as empty when it does not exist or every counted cell is blank or
        // whitespace, since getCellValue trims.
        if (row == null) {
            return true;
        }

        boolean isAllEmpty = true;
        int colCount = row.getPhysicalNumberOfCells();
        for (int j = 0; j < colCount; j++) {

            HSSFCell cell = row.getCell(j);
            String content = getCellValue(cell);
            if (StringUtils.isNotEmpty(content)) {
                isAllEmpty = false;
            }
        }
        return isAllEmpty;
    }

    /**
     * 行是否是空
     * 
     * @param row
     * @param notEmptyFields
     *            这些字段为空，则跳过处理该行
     * @return
     */
    public boolean isEmptyLine(HSSFRow row, String notEmptyFields[]) {
        // Besides the all-blank test, a row is skipped as soon as a counted column whose header
        // name is in notEmptyFields is blank. With headers A,B and notEmptyFields {"B"}, a row
        // holding "x" and an existing blank B cell is skipped. Only column indexes below the
        // physical cell count are checked, and before a header is read fields is empty, so then
        // only the all-blank test applies.
        if (row == null) {
            return true;
        }

        boolean isAllEmpty = true;
        int colCount = row.getPhysicalNumberOfCells();
        for (int j = 0; j < colCount; j++) {

            HSSFCell cell = row.getCell(j);
            String content = getCellValue(cell);
            if (StringUtils.isNotEmpty(content)) {
                isAllEmpty = false;
            } else {
                if (notEmptyFields != null && !fields.isEmpty()) {
                    if (j < fields.size()) {
                        XlsField field = fields.get(j);
                        String key = field.getFieldName();
                        if (StringUtils.isEmpty(content) && ArrayUtils.contains(notEmptyFields, key)) {
                            return true;
                        }
                    }
                }
            }
        }
        return isAllEmpty;
    }

    /**
     * 读取字段信息
     * 
     * @param row
     * @throws Exception
     */
    public void readFields(HSSFRow row) throws Exception {
        HSSFCell cell = null;
        // Header cells become fields up to the first blank cell, so columns after a gap in the
        // header are never read. Each field gets the trimmed text as its name, allows null, and
        // has length 2000.
        int colCount = row.getPhysicalNumberOfCells();

        for (int colIndex = 0; colIndex < colCount; colIndex++) {
            cell = row.getCell(colIndex);
            String content = getCellValue(cell);
            if (StringUtils.isEmpty(content)) {
                colCount = colIndex;
                break;
            }

            String keyName = getFieldNameFromCell(content);
            // Every occurrence of the trimmed name is removed as plain text, so keyContent is
            // usually empty or just the surrounding spaces.
            String keyContent = content.replace(keyName, "");

            addField(keyName, keyContent, true, 2000, "");

        }

    }

    public void readFields() throws Exception {
        // Throws on a sheet with no rows, including one that getSheetHandler has just created;
        // otherwise appends the header fields of the first non-empty row to whatever fields
        // already holds.
        int rowCount = sheet.getPhysicalNumberOfRows();
        if (rowCount < 1) {
            throw new Exception("提示：没有文件内容");
        }

        // Rows never created between others are missing from the physical count, so the loop runs
        // to the last row index.
        for (int i = 0; i <= sheet.getLastRowNum(); i++) {
            HSSFRow row = sheet.getRow(i);
            if (isEmptyLine(row, null)) {
                continue;
            }
            readFields(row);
            break;
        }

    }

    public List<JSONObject> read(String notEmptyFields[]) throws Exception {
        if (dataList == null) {
            dataList = new ArrayList<JSONObject>();
        }

        if (fields == null) {
            fields = new ArrayList<XlsField>();
        }

        dataList.clear();
        fields.clear();

        HSSFCell cell = null;
        int rowCount = sheet.getPhysicalNumberOfRows();

        if (rowCount < 1) {
            throw new Exception("提示：没有文件内容");
        }

        int colCount = 0;
        boolean hasTitle = false;
        // The first non-empty row becomes the header; every later non-empty row up to the last row
        // index becomes one record keyed by header name.
        for (int i = 0; i <= sheet.getLastRowNum(); i++) {
            HSSFRow row = sheet.getRow(i);
            // notEmptyFields cannot skip the header row, because fields is still empty when that
            // row is reached.
            if (isEmptyLine(row, notEmptyFields)) // 如果该行为空
            {
                continue;
            }
            if (!hasTitle) {
                // The header row's physical cell count caps the columns read from every data row.
                colCount = row.getPhysicalNumberOfCells();
                readFields(row);
                hasTitle = true;
            }

            else {
                JSONObject record = new JSONObject();
                // 标题行读取字段时遇到空单元格即停止，字段数可能少于列数
                for (int j = 0; j < colCount && j < fields.size(); j++) {
                    cell = row.getCell(j);
                    XlsField field = fields.get(j);
                    String key = field.getFieldName();
                    String content = getCellValue(cell);
                    // Header columns with the same name share one key. Values "x" then "y" give
                    // "x,y", and a blank cell after a filled one resets the key to "". A blank
                    // cell with no earlier value leaves the key out.
                    String oldContent = record.getString(key);
                    if (StringUtils.isNotEmpty(content)) {
                        if (oldContent != null) {
                            content = oldContent + "," + content;
                        }
                        record.put(key, content);
                    } else if (oldContent != null) {
                        record.put(key, "");
                    }
                }
                // Added even when every mapped column was blank, which gives an empty object.
                dataList.add(record);
            }
            
        }
        return dataList;
    }

    /**
     * A name already in the header matches case-insensitively and returns its column. Any other
     * name gets minus the next free column, cached in fieldPos so that the header row and every
     * data row use the same column. With three header fields, new names get -3 and then -4,
     * meaning columns 3 and 4. With no header fields, the first new name gets 0, which counts as
     * an existing column.
     */
    private int getFieldsPos(String fieldName, Map<String, Integer> fieldPos) {
        for (int i = 0; i < fields.size(); i++) {
            XlsField field = fields.get(i);
            if (fieldName.equalsIgnoreCase(field.getFieldName())) {
                return i;
            }
        }

        if (fieldPos.containsKey(fieldName)) {
            return fieldPos.get(fieldName).intValue();
        }

        int newSize = fields.size() + fieldPos.size();
        fieldPos.put(fieldName, -newSize); // 负数的时候，说明是新加的字段
        return -newSize;
    }

    /**
     * 写文件内容
     * 
     * @param xlsFields
     *            字段内容
     * @param data
     *            数据记录
     * @param isAllNew
     *            是否全部新建，为false时先读取已有字段
     * @throws Exception
     */
    public void writeFile(String xlsFields[], List<JSONObject> data, boolean isAllNew) throws Exception {
        // Two new styles are added to the workbook on each call and shared by every cell this
        // write touches.
        HSSFCellStyle titleStyle = parentHandler.getTitleStyle();
        HSSFCellStyle normalStyle = parentHandler.getNormalStyle();
        HSSFRow row = null;

        // A fresh handler has an empty fields list here, so getFieldsPos places every name as new:
        // for {"A","B"}, A goes to column 0 and B to column 1 of a newly created row 0.
        if (isAllNew) {
            row = sheet.createRow(0); // 第一行
        } else {
            // The sheet must already have rows, or readFields throws before anything is written.
            readFields();
            row = sheet.getRow(0);
        }

        Map<String, Integer> fieldPos = new HashMap<String, Integer>();
        Set<Integer> setWidth = new HashSet<Integer>();
        for (int i = 0; i < xlsFields.length; i++) // 设置第一行
        {
            String head = xlsFields[i];
            HSSFCell cell = null;
            int pos = getFieldsPos(head, fieldPos);

            
            // When isAllNew, even a name that matches an existing header gets a fresh cell in its
            // column.
            if (pos >= 0 && !isAllNew)
                cell = row.getCell(pos);
            else 
                cell = row.createCell(Math.abs(pos));           
            cell.setCellStyle(titleStyle);
            cell.setCellValue(head);
        }

        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) // 设置数据行
            {
                JSONObject rowData = data.get(i);
                HSSFRow dataRow = null;
                if (isAllNew) {
                    dataRow = sheet.createRow(i + 1); // 数据开始行
                } else {
                    // A rowId below the physical row count addresses that row; otherwise a row is
                    // added at the physical row count, so rowId 7 on a sheet of 5 physical rows
                    // writes row 5.
                    if (rowData.containsKey("rowId")) {
                        int rowId = rowData.getIntValue("rowId");
                        if (rowId < sheet.getPhysicalNumberOfRows()) {
                            dataRow = sheet.getRow(rowId);
                        } else {
                            dataRow = sheet.createRow(sheet.getPhysicalNumberOfRows());
                        }
                    } else {
                        // Without rowId, the record at position i goes to row i+1, created when
                        // the file has no such row.
                        dataRow = sheet.getRow(i + 1); // 数据开始行
                        if (dataRow == null) {
                            dataRow = sheet.createRow(i + 1);
                        }

                    }
                }
                for (int j = 0; j < xlsFields.length; j++) {
                    HSSFCell cell = null;
                    String key = xlsFields[j];

                    int pos = getFieldsPos(key, fieldPos);
                    // A negative code comes from a name not in the header and maps to column -pos.
                    if (pos < 0) {
                        cell = dataRow.createCell(-pos);
                    }  else {
                        cell = dataRow.getCell(pos);
                        if (cell == null) {
                            cell = dataRow.createCell(pos);
                        }
                        // Only columns reached through a non-negative position get the fixed
                        // width, each recorded once.
                        setWidth.add(pos);
                    }
                    // A record without the key writes an empty string, which replaces any old
                    // value in that cell.
                    String content = "";
                    if (rowData.containsKey(key)) {
                        content = rowData.getString(key);
                    }
                    cell.setCellValue(content);
                    cell.setCellStyle(normalStyle);
                }
            }
        }

        for (Integer pos : setWidth) {
            if (pos < 0) {
                pos = -pos;
            }
            // POI widths are in 1/256ths of a character, so 20 * 256 makes the column 20
            // characters wide.
            sheet.setColumnWidth(pos, 20 * 256);
        }

    }

    public List<XlsField> getFields() {
        return fields;
    }

    /**
     * Counts only rows that exist, so with gaps this is less than the last row index plus one.
     */
    public int getRowCount() {
        return sheet.getPhysicalNumberOfRows();
    }

    public HSSFRow getRow(int rowIdx) {
        return sheet.getRow(rowIdx);
    }
}
