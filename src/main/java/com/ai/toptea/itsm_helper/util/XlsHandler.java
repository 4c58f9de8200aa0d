/*
 * Wraps one .xls file on disk as a cached POI workbook and hands out XlsSheetHandler objects that
 * read or write single sheets. The constructor parses the file at once. A load failure is not
 * thrown; it is recorded in the error buffer, and the next sheet request tries again and throws
 * with those messages if the load still fails. writeFile lets a sheet handler change the in-memory
 * workbook, saves the whole workbook over the file and closes it, so later calls parse the file
 * again. The two style builders are called back by the sheet handler while the workbook is open.
 */
package com.ai.toptea.itsm_helper.util;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * XlsHandler Excel文件读取处理类
 */
public class XlsHandler {
	private static final Log logger = LogFactory.getLog(XlsHandler.class);

	// 文件名
	String fileName = null;
	// 工作簿
	HSSFWorkbook workbook = null;

	// 错误消息
	StringBuffer errorMsgBuf = new StringBuffer();

	/**
	 * Sheet names in file order, as of the last load that found at least one sheet; sheets later
	 * added by getSheetHandler are not listed.
	 */
	public List<String> sheetNameList = new ArrayList<String>();

	public List<String> getSheetNameList() {
		return sheetNameList;
	}

	/**
	 * Because loading happens here, a bad path does not throw from the constructor; the failure
	 * shows only in getErrorMsg or in the first getSheetHandler exception.
	 */
	public XlsHandler(String fileName) {
		this.fileName = fileName;
		// 先获取所有的表单名
		getAllSheet();
	}

	/**
	 * 关闭工作簿
	 */
	public void close() {
		// Nulling workbook after closing is what makes the next getSheetHandler or writeFile parse
		// the file again.
		try {
			if (workbook != null) {
				workbook.close();
				logger.info("关闭WORKBOOK");
				workbook = null;
			}
		} catch (IOException e) {
			logger.debug(e.getMessage());
		}
	}

	/**
	 * 读文件内容
	 * 
	 * @param dataList
	 *            最终读取的数据
	 * @param fields
	 *            最终的字段
	 * @param sheetName
	 *            表单名
	 * @param notEmptyFields
	 *            如果这些字段为空，则跳过，被忽略
	 * @throws Exception
	 */
	public void readFileBySelfKey(List<JSONObject> dataList, List<XlsField> fields, String sheetName,
			String notEmptyFields[]) throws Exception {
		if (dataList == null) {
			dataList = new ArrayList<JSONObject>();
		}

		if (fields == null) {
			fields = new ArrayList<XlsField>();
		}

		// The lists are emptied and refilled in place, so the caller's own list objects receive
		// the records and header fields.
		dataList.clear();
		fields.clear();

		// An unknown sheetName yields a new empty sheet, and reading it throws because it has no
		// rows.
		XlsSheetHandler sheetHandler = getSheetHandler(sheetName);
		sheetHandler.read(notEmptyFields);
		dataList.addAll(sheetHandler.getDataList());
		fields.addAll(sheetHandler.getFields());
	}


	/**
	 * An unknown sheet name is not an error: a new empty sheet is added to the in-memory workbook
	 * and reaches disk only if writeFile later saves it. A file that cannot be read throws with the
	 * recorded error.
	 */
	public XlsSheetHandler getSheetHandler(String sheetName) throws Exception {
		if (workbook == null)
			getAllSheet();
		if (workbook == null)
			throw new Exception(getErrorMsg());
		HSSFSheet sheet = workbook.getSheet(sheetName);
		if (sheet == null) {
			sheet = workbook.createSheet(sheetName);
		}

		return new XlsSheetHandler(this, sheet);
	}

	public XlsSheetHandler getSheetHandler(int idx) throws Exception {
		if (workbook == null)
			getAllSheet();
		if (workbook == null)
			throw new Exception(getErrorMsg());
		HSSFSheet sheet = workbook.getSheetAt(idx);
		if (sheet == null) {
			throw new Exception("第" + idx + "个表单不存在");
		}

		return new XlsSheetHandler(this, sheet);
	}
	
	/**
	 * 写文件内容
	 * 
	 * @param sheetName
	 *            表单名
	 * @param xlsFields
	 *            字段内容
	 * @param data
	 *            数据记录
	 * @param isAllNew
	 *            是否全部新建，为false时先读取已有字段
	 * @throws Exception
	 */
	public void writeFile(String sheetName, String[] xlsFields, List<JSONObject> data, boolean isAllNew)
			throws Exception {
		// Errors from reading or writing are printed or logged and then passed on to the caller.
		try {
			if (workbook == null)
				getAllSheet();
			// If the file still cannot be parsed, this throws with the recorded load errors, and
			// the outer catch passes that on.
			XlsSheetHandler sheetHandler = getSheetHandler(sheetName);
			sheetHandler.writeFile(xlsFields, data, isAllNew);

			FileOutputStream outputStream = null;
			try {
				logger.info("打开输出文件流" + fileName);
				// Opening the stream truncates the file, and the whole workbook, with every sheet,
				// is written back.
				outputStream = new FileOutputStream(fileName);
				workbook.write(outputStream);
			} catch (Exception e) {
				logger.error(e);
				throw e;
			} finally {
				if (outputStream != null) {
					outputStream.close();
					logger.info("关闭输出文件流" + fileName);
					outputStream = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Runs whether or not the write succeeded, so the next call reads from disk and
			// in-memory changes that were not saved are dropped.
			close();
		}
	}

	/**
	 * 添加错误消息
	 * 
	 * @param err
	 * @return
	 */
	public boolean addErrorMsg(String err) {
		// Messages pile up one per line and are never cleared; returning false lets getAllSheet
		// report a failure in one return statement.
		errorMsgBuf.append(err + "\n");
		return false;
	}

	public String getErrorMsg() {
		return errorMsgBuf.toString();
	}

	/**
	 * 获取工作簿
	 * 
	 * @return
	 */
	private boolean getAllSheet() {
		FileInputStream fileInStream = null;
		try {
			// The workbook is parsed once and cached; sheetNameList is filled anew on each load.
			if (workbook != null) {
				return true;
			}
			logger.info("打开输入文件流" + fileName);
			fileInStream = new FileInputStream(new File(fileName));
			// The workbook is assigned before the sheet count is checked, so a file with no sheets
			// stays loaded and usable while its message is still recorded.
			workbook = new HSSFWorkbook(fileInStream);

			int sheetCount = workbook.getNumberOfSheets();

			if (sheetCount >= 1) {
				sheetNameList.clear();
				for (int i = 0; i < sheetCount; i++) {
					sheetNameList.add(workbook.getSheetName(i));
				}
				return true;
			} else {
				return addErrorMsg("空表单！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any open or parse failure, such as a missing file, leaves workbook null and returns
			// false.
			return addErrorMsg("提示：文件格式错误,请尝试将数据复制到新建的Excel文件再提交！");
		} finally {
			if (fileInStream != null) {
				try {
					logger.info("关闭输入文件流" + fileName);
					fileInStream.close();
				} catch (IOException e) {
					logger.error(e);
				}
				fileInStream = null;
			}
		}
	}

	/**
	 * 创建一个新的Excel文件
	 * 
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
	public static XlsHandler createXlsFile(String fileName) throws IOException {
		// Overwrites any file at fileName with an empty workbook; a write failure is only logged,
		// and the returned handler then records an error if the file cannot be read.
		FileOutputStream outputStream = null;
		try {
			logger.info("打开输出文件流" + fileName);
			outputStream = new FileOutputStream(fileName);
			HSSFWorkbook workbook = new HSSFWorkbook();
			workbook.write(outputStream);
		} catch (Exception e) {
			logger.error(e);
		} finally {
			if (outputStream != null) {
				outputStream.close();
				logger.info("关闭输出文件流" + fileName);
				outputStream = null;
			}
		}

		return new XlsHandler(fileName);
	}

	/**
	 * Because isAllNew is true, the rowId value 4 is ignored and the record lands in row 1 under a
	 * fresh header row of sheet "步骤"; the file is then saved and the JVM exits.
	 */
	public static void main(String args[]) throws Exception {
		String fileName = "d:\\work\\bomc\\gz_cusomzie\\流程配置\\事件管理流程\\事件管理流程.xls";
		XlsHandler handler = new XlsHandler(fileName);
		try {
			String arrFieds[] = { "繁体名称", "英文名称" };
			List<JSONObject> translatedDatas = new ArrayList<JSONObject>();
			JSONObject translatedData = new JSONObject();
			translatedData.put(arrFieds[0], "中文测试1");
			translatedData.put(arrFieds[1], "english1");
			translatedData.put("rowId", 4);
			translatedDatas.add(translatedData);

			handler.writeFile("步骤", arrFieds, translatedDatas, true);

		} finally {
			handler.close();
			System.exit(0);
		}
	}

	/**
	 * Each call adds a new style and font to the workbook, so it needs the workbook loaded; header
	 * cells get centred 10-point red bold italic text on solid yellow with thin black borders.
	 */
	HSSFCellStyle getTitleStyle() {
		HSSFCellStyle style = workbook.createCellStyle();
		style.setAlignment(HorizontalAlignment.CENTER);
		style.setVerticalAlignment(VerticalAlignment.CENTER);

		style.setBorderRight(BorderStyle.THIN);
		style.setRightBorderColor(IndexedColors.BLACK.getIndex());
		style.setBorderLeft(BorderStyle.THIN);
		style.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		style.setBorderTop(BorderStyle.THIN);
		style.setTopBorderColor(IndexedColors.BLACK.getIndex());
		style.setBorderBottom(BorderStyle.THIN);
		style.setBottomBorderColor(IndexedColors.BLACK.getIndex());

		HSSFFont font = workbook.createFont();
		font.setFontHeightInPoints((short) 10); // 字号
		font.setColor(HSSFFont.COLOR_RED);
		font.setFontName("微软雅黑");

		font.setBold(true);
		font.setItalic(true);
		style.setFont(font);

		// The pattern SOLID_FOREGROUND paints with the foreground colour.
		style.setFillForegroundColor(IndexedColors.YELLOW.getIndex());
		style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		return style;
	}

	/**
	 * Built the same way for data cells: plain 10-point text, wrapped and centred, on solid light
	 * yellow with thin black borders.
	 */
	HSSFCellStyle getNormalStyle() {
		HSSFCellStyle style = workbook.createCellStyle();
		style.setAlignment(HorizontalAlignment.CENTER);
		style.setVerticalAlignment(VerticalAlignment.CENTER);

		style.setFillForegroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
		style.setFillPattern(FillPatternType.SOLID_FOREGROUND);

		style.setWrapText(true);

		style.setBorderRight(BorderStyle.THIN);
		style.setRightBorderColor(IndexedColors.BLACK.getIndex());
		style.setBorderLeft(BorderStyle.THIN);
		style.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		style.setBorderTop(BorderStyle.THIN);
		style.setTopBorderColor(IndexedColors.BLACK.getIndex());
		style.setBorderBottom(BorderStyle.THIN);
		style.setBottomBorderColor(IndexedColors.BLACK.getIndex());

		HSSFFont font = workbook.createFont();
		font.setFontHeightInPoints((short) 10); // 字号
		font.setColor(HSSFFont.COLOR_NORMAL);
		font.setFontName("微软雅黑");

		font.setBold(false);
		font.setItalic(false);

		style.setWrapText(true);
		style.setFont(font);
		return style;
	}

}
