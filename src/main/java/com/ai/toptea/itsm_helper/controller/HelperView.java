/*
 * Main Swing window: it builds the Spring context, then a menu bar whose items switch a CardLayout
 * panel between registered content panels. addChildMenuItem files each panel three ways under its
 * title: as a card name in topPanel, as an entry in panelMap, and as a menu item whose action
 * events come back to actionPerformed. showMenu is the single switch point. It calls exit on the
 * panel under currentTitle and init on the new one, then records the new title and shows its card.
 * initialize calls initEnv before constructing any panel.
 */
package com.ai.toptea.itsm_helper.controller;

import com.ai.toptea.itsm_helper.controller.editor.panel.TopteaMenuItemPanel;
import com.ai.toptea.itsm_helper.controller.editor.panel.TopteaMenuPannel;
import com.ai.toptea.itsm_helper.controller.snmp.SNMPChartPanel;
import com.ai.toptea.itsm_helper.controller.snmp.SNMPPanel;
import com.ai.toptea.itsm_helper.controller.snmp.SNMPTokenPanel;
import com.ai.toptea.itsm_helper.log.TopteaLogPanel;
import com.ai.toptea.itsm_helper.prop.PropUtil;
import com.ai.toptea.itsm_helper.util.Utils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * @Description: 打开窗口模式
 */
public class HelperView implements ActionListener {
	public static final Log log = LogFactory.getLog(HelperView.class);
	private JFrame frame;
	/**
	 * Top-level menus by title, so items given the same parent title share one JMenu.
	 */
	Map<String, JMenu> menuMap = new HashMap<String, JMenu>();
	JMenuBar jmb = new JMenuBar();
	CardLayout card = new CardLayout();
	JPanel topPanel = new JPanel();
	Map<String, TopteaMenuItemPanel> panelMap = new HashMap<String, TopteaMenuItemPanel>();
	/**
	 * Starts empty, so the first showMenu never returns early and has no previous panel to exit.
	 */
	String currentTitle = "";

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Building the frame is queued on the Swing event thread; a failure in the constructor is
		// printed and no window appears.
		EventQueue.invokeLater(new Runnable() {
			HelperView window = null;

			public void run() {
				try {
					window = new HelperView();
					window.frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Create the application.
	 * 
	 * @throws Exception
	 */
	public HelperView() throws Exception {

		initialize();
	}

	/**
	 * Each call creates and starts a new application context from the three XML files, and the
	 * reference is not kept here. Main calls this before looking up beans through ContextUtil.
	 */
	public static void initEnv() {
		// 初始化基础模块
		String[] confs = new String[] { "classpath:META-INF/spring/itsmHelper.xml",
				"classpath:META-INF/spring/dao_snmp.xml", "classpath:META-INF/spring/service_snmp.xml" };
		AbstractApplicationContext ctx = new ClassPathXmlApplicationContext(confs);
		ctx.start();
	}

	/**
	 * Initialize the contents of the frame.
	 * 
	 * @throws Exception
	 */
	private void initialize() throws Exception {
		// 设置外观样式
		UIManager.setLookAndFeel("com.jtattoo.plaf.smart.SmartLookAndFeel");
		// The look and feel is set before any component is created so every component picks it up.
		// The context is started before the panels below are built.
		initEnv();
		frame = new JFrame();
		frame.setTitle("采集管理");
		frame.setBounds(50, 50, 1100, 647);
		// Maximising takes over the display; the 1100 by 647 bounds serve as the restored size,
		// centred by the call below.
		frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(new BorderLayout());
		frame.setLocationRelativeTo(null);// 窗口居中显示
		topPanel.setLayout(card);
		TopteaLogPanel.instance().setNeedLog(false);// 默认关闭日志
		frame.getContentPane().add(topPanel, BorderLayout.CENTER);
		frame.add(jmb, BorderLayout.NORTH);
		// 增加SNMP菜单
		addChildMenuItem("SNMP", "配置管理", new SNMPTokenPanel(), topPanel);
		addChildMenuItem("SNMP", "数据采集", new SNMPPanel(), topPanel);
		addChildMenuItem("SNMP", "图表统计", new SNMPChartPanel(), topPanel);
		PropUtil util = new PropUtil();
		// sys.mainMenu names the item shown first; a missing or empty value falls back to 配置管理.
		String mainMenuName = util.getProperty("itsmHelper.properties", "sys.mainMenu");
		if (StringUtils.isEmpty(mainMenuName)) {
			mainMenuName = "配置管理";
		}
		showMenu(mainMenuName);
	}

	/**
	 * 构造菜单
	 * 
	 * @Description:
	 * @param parentMenuTitle
	 *            菜单名称
	 * @param title
	 *            子菜单名称
	 * @param context
	 *            子菜单内容面板
	 * @param topPanel
	 *            总内容面板
	 * @throws Exception
	 */
	private TopteaMenuPannel addChildMenuItem(String parentMenuTitle, String title, TopteaMenuItemPanel context,
			JPanel topPanel) throws Exception {
		JMenu jm = null;
		// Reuses the stored JMenu or creates, attaches and stores a new one. The same title string
		// then keys the card in topPanel and the panel in panelMap, so a repeated title replaces
		// the earlier panel in panelMap.
		if (menuMap.containsKey(parentMenuTitle)) {
			jm = menuMap.get(parentMenuTitle);
		} else {
			// 创建菜单
			jm = new JMenu(parentMenuTitle);
			jmb.add(jm);
			menuMap.put(parentMenuTitle, jm);
		}
		TopteaMenuPannel menuPannel = new TopteaMenuPannel(title, context);
		jm.add(menuPannel.getMenu());
		topPanel.add(menuPannel.getContextPanel(), title);
		// Routes the item's action to actionPerformed, which treats its action command as the
		// title to show.
		menuPannel.getMenu().addActionListener(this);
		panelMap.put(title, context);
		return menuPannel;
	}

	/**
	 * 切换到指定菜单
	 * 
	 * @Description:
	 * @param title
	 *            切换目标
	 */
	private void showMenu(String title) {
		// Titles compare ignoring case, so choosing the current item again does nothing, not even
		// a log reset.
		if (currentTitle.equalsIgnoreCase(title)) {
			// 同一个菜单,不重复切换
			return;
		}
		TopteaLogPanel.instance().reset();
		log.debug("切换菜单到" + title);
		// An unknown title stops here after the log panel has been reset, leaving currentTitle and
		// the visible card unchanged.
		if (panelMap.containsKey(title)) {
			// 调用上一个菜单退出类,执行上一个菜单的exit
			if (!StringUtils.isEmpty(currentTitle)) {
				TopteaMenuItemPanel menuPanel = panelMap.get(currentTitle);
				if (menuPanel != null) {
					try {
						// A failing exit is reported in a dialog but does not stop the switch.
						menuPanel.exit();
					} catch (Exception e1) {
						e1.printStackTrace();
						JOptionPane.showMessageDialog(null, Utils.handle(e1.getMessage()));
					}
				}
			}
			// 调用切换的菜单,执行切换内部的init
			TopteaMenuItemPanel menuPanel = panelMap.get(title);
			if (menuPanel != null) {
				try {
					menuPanel.init();
				} catch (Exception e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(null, Utils.handle(e1.getMessage()));
				}
			}
			// currentTitle changes after init has been tried, even if it threw, so the next switch
			// calls exit on this panel.
			currentTitle = title;
			card.show(topPanel, title);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// The action command is used as the panel title, so it must equal the title passed to
		// addChildMenuItem.
		String title = e.getActionCommand();

		showMenu(title);
	}
}
