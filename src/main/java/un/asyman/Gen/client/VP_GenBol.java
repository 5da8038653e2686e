/*
 * Shows a manifest's waybills as a table tree and lets the user pick an authorized carrier.
 * initFacets builds the carrier combo, its Refresh and Add Bol buttons, and the table, so it must
 * run before any rebuild. initRules then rebuilds the tree whenever the document's BOL element
 * changes or event 2528, 2529 or 2530 fires. Each rebuild, in executeTreeBol, walks a nested Map
 * and filters its leaves by the last event seen. It also refills the items map of reference to
 * ResultItem, which getResultItem, the popup-menu helper methods and the row colouring in modify
 * all read.
 */
package un.asyman.Gen.client;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.elf.ElfField;
import so.kernel.client.search.DefaultActionController;
import so.kernel.client.search.DetailInfoDialog;
import so.kernel.core.AbstractOperation;
import so.kernel.core.BinderShortcut;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Operation;
import so.kernel.core.RuleInterface;
import so.kernel.core.SubDataSet;
import so.kernel.core.client.facets.VisualFacetJComboBox;
import so.kernel.core.search.ResultItem;
import so.swing.KComboBox;
import so.swing.tabletree.KTableTree;
import so.swing.tabletree.Node;
import so.swing.tabletree.TableTreeData;
import so.swing.tabletree.TableTreeDataAbstract;
import so.swing.tabletree.TableTreeModel;
import so.swing.tabletree.TableTreeSorterModel;

import un.adtcommons.client.swing.DateTableCellRenderer;
import un.adtcommons.client.swing.DefaultTableCellRenderer;
import un.adtcommons.client.swing.NumberTableCellRenderer;
import un.adtcommons.client.swing.RendererModifier;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyman.Bol.C_Bol;
import un.asyman.Bol.D_Bol;
import un.asyman.Gen.C_Gen;
import un.asyman.Gen.D_Gen;
import un.asyman.Gen.client.rules.R_AddBol;
import un.asyman.client.DocumentHelper;
import un.asyman.client.OperationPopupMenu;

public class VP_GenBol
    extends AWVisualTemplate
    implements
        C_Gen,
        PropertyChangeListener,
        DocumentHelper,
        RendererModifier
{
    //~ Instance/static variables .............................................

    private transient KComboBox authorizedColoaders = new KComboBox();
    /**
     * Bound in initFacets to event 2527, the same id that refresh() fires, so the button and
     * refresh() trigger the same handling.
     */
    private transient ElfField refresh = elfFieldPool.getElfField();
    private transient ElfField addBol = elfFieldPool.getElfField();

    private static final long serialVersionUID = 1L;

    /**
     * tModel and table are created only in initFacets; executeTreeBol reads tModel before its try
     * block, and getResultItem and getRefNbrSelectedRow read table, so all of them need initFacets
     * to have run first.
     */
    private transient MyDefaultTableTreeModel tModel;
    private transient KTableTree table;

    //~ Constructors ...........................................................

    public VP_GenBol()
    {
        super("asyman", 1680, 790);
        initVisualControlsI18n();
    }

    //~ Methods ................................................................

    public void initVisualControls()
    {
        addTitleStripeAndFlag(0, 0, 1665, 25, lng("Manifest - Waybills"));
        add(20, 55, 200, 20, lng("Carrier:"));
        add(250, 55, 120, 20, authorizedColoaders, lng("Select an authorized Carrier"));
    }

    public void initFacets()
    {
        Document doc = super.getDocument();
        AbstractOperation startedOperation = doc.getStartedOperation();
        // A null list means the user has no restriction; every later check tests for null before
        // calling isProperty.
        String[] userCompanies = (String[]) doc.ds("USR").ds("PRP").de("User companies").getContent();
        String[] userCarriers = (String[]) doc.ds("USR").ds("PRP").de("CRR").getContent();

        // Top of the scroll pane; it moves down 30 pixels when the carrier row with its buttons is
        // shown.
        int tableY = 55;

        Set<String> carrierSet = new HashSet<>();
        // With no started operation no carrier list or buttons are built, and only the table is
        // added.
        if (startedOperation != null)
        {
            SubDataSet coloaders = (SubDataSet) (Object) doc.ds("COLOADERS");
            final int totalColoaders = coloaders.countAll();
            for (int i = 0; i < totalColoaders; i++)
            {
                // Each coloader contributes its carrier code from its keys, and it is kept only
                // when carriers are unrestricted or the code is in the user's list.
                DataSet dsColoader = ((DataSet) coloaders.getAllAt(i)).ds("keys");
                String carrierCode = dsColoader.ds("CAR").de("COD").getContentString();
                if (carrierCode != null)
                {
                    if ((userCarriers == null) || (isProperty(userCarriers, carrierCode)))
                    {
                        carrierSet.add(carrierCode);
                    }
                }
            }

            // The manifest's own carrier is added only when both the carrier list and the company
            // list allow it; for example, with carriers unrestricted but companies limited to a
            // list, it is added only if the shipping code is in that list.
            String carrierCode = doc.ds("GEN").ds("CAR").de("COD").getString("").trim();
            String shippingCode = doc.ds("GEN").ds("SHI").de("COD").getString("").trim();
            if (((userCarriers == null) || (isProperty(userCarriers, carrierCode)))
                && ((userCompanies == null) || (isProperty(userCompanies, shippingCode))))
            {
                carrierSet.add(carrierCode);
            }

            if (!carrierSet.isEmpty())
            {
                String[] array = null;

                // A blank first entry is offered only when both lists are null. For example, the
                // set {A, B} becomes {"", A, B} and "" is preselected; otherwise the first carrier
                // in HashSet order is preselected.
                if ((userCarriers == null) && (userCompanies == null))
                {
                    String[] tmp = carrierSet.toArray(new String[carrierSet.size()]);
                    array = new String[tmp.length + 1];
                    array[0] = "";
                    System.arraycopy(tmp, 0, array, 1, tmp.length);
                }
                else
                {
                    array = carrierSet.toArray(new String[carrierSet.size()]);
                }

                VisualFacetJComboBox<JComboBox> facet = new VisualFacetJComboBox(
                    ds("TMP").ds("COLOADERS").de("CAR"), authorizedColoaders, true, array);

                addVisualFacet(facet);

                tableY += 30;
                // The preselection writes straight into the TMP data element behind the combo, so
                // the document starts with a valid carrier value.
                ds("TMP").ds("COLOADERS").de("CAR").tryToSetContent(array[0]);

                add(390, 55, 30, 30, refresh, lng("Refresh"));
                addFacetButton(refresh, "Refresh", 2527);

                // The Add Bol button appears only for this operation name; 2531 is the event id
                // that initRules binds to R_AddBol.
                if ("COLoader - Validate Waybills".equals(startedOperation.getName()))
                {
                    add(430, 55, 25, 25, addBol, lng("Add Bol"));
                    addFacetButton(addBol, "New", 2531);
                }
            }
        }

        // Every column takes its header, class and editable flag from the three static arrays by
        // index, so the arrays must keep the same length and order as the values from getValues.
        tModel = new MyDefaultTableTreeModel(new TableTreeData(), columnNames, COLUMN_CLASS,
            COLUMN_EDITABLE);
        tModel.addComparator(TableTreeModel.class, new TableTreeSorterModel.NumberComparator());
        table = new KTableTree(tModel);

        final JTableHeader th = table.getTableHeader();
        th.setBackground(getDefaultJLabelBackground());
        th.setForeground(getDefaultJLabelForeground());
        th.setFont(getDefaultJLabelFont());

        table.setFont(getDefaultJTextFieldFont());

        // modeles de renderer pour les nombres
        TableCellRenderer number = new NumberTableCellRenderer(this, "@#, ###..##");
        // Renderers are chosen by column class, so COLUMN_CLASS decides which columns get number
        // or date formatting.
        table.setDefaultRenderer(Double.class, number);
        table.setDefaultRenderer(Float.class, number);
        table.setDefaultRenderer(Integer.class, number);
        table.setDefaultRenderer(Date.class, new DateTableCellRenderer(this, "Date"));

        // Selection d'une seule ligne
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Cellules en lecture seule
        table.setDefaultEditor(TableTreeModel.class,
            new TableCellEditorAdapter(table.getDefaultEditor(TableTreeModel.class)));

        // With the root hidden, each node added by addMainNode shows as a top-level row.
        table.getTree().setRootVisible(false);

        // Two mouse listeners share the table: this one toggles expansion, and the one added below
        // opens the operation popup.
        table.addMouseListener(new TreeMouseListener());

        JScrollPane sp = new JScrollPane(table);
        sp.setOpaque(false);
        sp.getViewport().setOpaque(false);
        table.setOpaque(false);
        add(20, tableY, 1635, 600, sp);
        // The popup menu receives this view as its DocumentHelper and reads rows through
        // getResultItem, getKeys and hasAccess.
        table.addMouseListener(new OperationPopupMenu(this));

        table.getTableHeader().setReorderingAllowed(false);
        // Only maximum widths are capped. The caps sum to 1730 pixels, more than the 1635-pixel
        // scroll pane, so columns can shrink below their caps to fit.
        fixTableColWidth(table);
    }

    /**
     * Both overrides only delegate to the superclass; executeTreeBol calls them to tell the view
     * that the root's children were removed.
     */
    private class MyDefaultTableTreeModel
        extends TableTreeSorterModel
    {
        public MyDefaultTableTreeModel(TableTreeDataAbstract _data, String[] _columnNames,
                                       Class<?>[] _columnClass, boolean[] _columnEditable)
        {
            super(_data, _columnNames, _columnClass, _columnEditable);
        }

        @Override
        public void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices,
                                             Object[] children)
        {
            super.fireTreeStructureChanged(source, path, childIndices, children);
        }

        @Override
        public TreeNode[] getPathToRoot(TreeNode aNode)
        {
            return super.getPathToRoot(aNode);
        }
    }

    /**
     * Formats numbers with three decimals, a comma as the decimal separator and a dot as the
     * grouping separator; for example, 1234.5 becomes "1.234,500", right-aligned.
     */
    static class DecimalFormatRendererDouble
        extends DefaultTableCellRenderer
    {
        private static final long serialVersionUID = 1L;
        final static DecimalFormatSymbols symbols = new DecimalFormatSymbols();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus,
                                                       int row, int column)
        {

            // The symbols object is static and shared by all instances, so the separators are set
            // again on every call before a new formatter is built from them.
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            DecimalFormat formatter = new DecimalFormat("#,##0.000", symbols);

            // A null value skips formatting and leaves the alignment set by the previous cell this
            // renderer drew.
            if (value != null)
            {
                value = formatter.format((Number) value);
                this.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
            }
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);
        }
    }

    /**
     * Works like DecimalFormatRendererDouble, with a different pattern and its own shared symbols.
     */
    static class DecimalFormatRenderer
        extends DefaultTableCellRenderer
    {
        private static final long serialVersionUID = 1L;
        final static DecimalFormatSymbols symbols = new DecimalFormatSymbols();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus,
                                                       int row, int column)
        {

            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            DecimalFormat formatter = new DecimalFormat("#, ###.##", symbols);

            if (value != null)
            {
                value = formatter.format((Number) value);
                this.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
            }
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Only changes to the BOL element's content trigger a rebuild, and the rebuild reuses the
        // filter of the last event seen.
        if (evt.getPropertyName().equals("Content"))
        {
            executeTreeBol();
        }
    }

    public void initRules()
    {
        D_Gen doc = (D_Gen) getDocument();
        // This view listens to the BOL element, so any new content there rebuilds the tree through
        // propertyChange.
        de("BOL").addPropertyChangeListener(this);

        getDocument().addRules(new RuleInterface()
        {
            public void execute(KernelEvent kernelevent)
            {
                // The rule only records which of the three events arrived; canAdd reads
                // currentEvent during the rebuild to choose which waybills to show.
                if (kernelevent.getID() == 2528)
                {
                    currentEvent = 2528;
                }
                else if (kernelevent.getID() == 2529)
                {
                    currentEvent = 2529;
                }
                else if (kernelevent.getID() == 2530)
                {
                    currentEvent = 2530;
                }

                executeTreeBol();
            }
        }, new int[]
        {
            2528, 2529, 2530
        });
        // Event 2531 is the id given to the Add Bol button in initFacets.
        doc.addRule(new R_AddBol(this, doc), 2531);
    }

    /**
     * Rebuilds the whole tree from the BOL element's Map: it clears the nodes and the items map,
     * refills both through fillModel, then sorts again.
     */
    private void executeTreeBol()
    {
        Node root = (Node) tModel.getRoot();

        try
        {
            // The first sort runs before the nodes are cleared and the second after the refill, so
            // the new rows come out ordered by column 0.
            tModel.sortByColumn(0, false);

            root.removeAllChildren();
            // The structure event is fired right after the removal so the view drops its old rows
            // before new nodes are added.
            tModel.fireTreeStructureChanged(tModel, tModel.getPathToRoot(root), null, null);
            items.clear();
            // If the content is not a Map the cast throws, and the tree and the items map stay
            // empty.
            Map tree = (Map) getDocument().de("BOL").getContent();

            fillModel(tree, root, true);

            tModel.sortByColumn(0, false);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Each Map value is an Object array holding a ResultItem at index 0 and a child Map at index
     * 1; children are added under the node just created, so the recursion builds the same nesting
     * as the Map.
     */
    private void fillModel(Map tree, Node parent, boolean root)
    {
        if (tree != null)
        {
            Iterator i = tree.values().iterator();
            while (i.hasNext())
            {
                Object[] tab = (Object[]) i.next();
                ResultItem bol = (ResultItem) tab[0];
                Map children = (Map) tab[1];

                boolean add = canAdd(bol, children);
                if (add)
                {
                    Object[] values = getValues((DataSet) bol.getDocument().ds("normal"));
                    // The key is column 1 of the row, the same value getResultItem reads back from
                    // a node. Two waybills with equal keys keep only the one added last.
                    items.put(values[1], bol);
                    Node child = null;
                    if (root)
                    {
                        child = tModel.addMainNode(values);
                    }
                    else
                    {
                        child = tModel.addChildNode(parent, values);
                    }
                    // A child Map that is null or empty simply ends the recursion for that branch.
                    fillModel(children, child, false);
                }
            }
        }
    }

    /**
     * A waybill with children is shown only when at least one descendant passes, and the loop
     * stops at the first one that does; its own status is never checked. A leaf passes unless
     * event 2530 is current and it is Totally Written off or Cleared, or event 2529 is current and
     * it is neither. For example, a parent with a Cleared child and a Stored child passes under
     * 2529 through the Cleared child. Under 2528, or before any event, every leaf passes.
     */
    private boolean canAdd(ResultItem bol, Map children)
    {
        boolean add = true;
        if ((children != null) && (!children.isEmpty()))
        {
            add = false;
            Iterator i = children.values().iterator();
            while ((!add) && (i.hasNext()))
            {
                Object[] tab = (Object[]) i.next();
                ResultItem bol2 = (ResultItem) tab[0];
                Map children2 = (Map) tab[1];
                add = canAdd(bol2, children2);
            }
        }
        else if ((currentEvent == 2530)
                 && ((bol.getStatus().equals("Totally Written off"))
                     || (bol.getStatus().equals("Cleared"))))
        {
            add = false;
        }
        else if ((currentEvent == 2529)
                 && (!bol.getStatus().equals("Totally Written off"))
                 && (!bol.getStatus().equals("Cleared")))
        {
            add = false;
        }
        return add;
    }

    /**
     * Exact, case-sensitive match. A null list or a null value gives false, which is why callers
     * test the list for null themselves.
     */
    private boolean isProperty(String[] propertyValues, String value)
    {
        if ((propertyValues != null) && (value != null))
        {
            for (String s : propertyValues)
            {
                if (s.equals(value))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The mouse adapter for the tree used to expand and collapse the tree nodes.
     */
    private class TreeMouseListener
        extends MouseAdapter
    {
        // --- Mouse listener methods to expand and collapse the tree ---
        @Override
        public void mouseClicked(MouseEvent e)
        {
            // Only a left click on column 0 toggles the node; a click below the last row gives -1
            // and is ignored.
            if (e.getButton() == MouseEvent.BUTTON1)
            {
                int col = table.columnAtPoint(e.getPoint());
                if (col == 0)
                {
                    int row = table.rowAtPoint(e.getPoint());
                    if (row != -1)
                    {
                        TreePath tp = table.getTree().getPathForRow(row);
                        if (tp != null)
                        {
                            if (table.getTree().isExpanded(tp))
                            {
                                table.getTree().collapsePath(tp);
                            }
                            else
                            {
                                table.getTree().expandPath(tp);
                            }
                        }
                    }
                }
            }
        }
    }

    //~ Fields .................................................................

    private static final Class<?>[] COLUMN_CLASS = new Class<?>[]
    {
        Integer.class /* 0 */, String.class /* 1 */, String.class /* 2 */, String.class /* 3 */,
        String.class /* 4 */, String.class /* 5 */, String.class /* 6 */, Double.class /* 7 */,
        String.class /* 8 */, String.class /* 9 */, String.class /* 10 */, String.class /* 11 */,

        Integer.class /* 12 */,

        Integer.class /* 13 */, Integer.class /* 14 */, Double.class /* 15 */,
        Double.class /* 16 */, Double.class /* 17 */, String.class /* 18 */,
        Integer.class /* 19 */
    };

    /**
     * Every column is read-only, and the editor adapter also makes its text field non-editable.
     */
    private static final boolean[] COLUMN_EDITABLE = new boolean[]
    {
        false/* 0 */, false/* 1 */, false/* 2 */, false/* 3 */, false/* 4 */, false/* 5 */,
        false/* 6 */, false/* 7 */, false/* 8 */, false/* 9 */, false/* 10 */, false/* 11 */,
        false/* 12 */, false/* 13 */, false/* 14 */, false/* 15 */, false/* 16 */,
        false/* 17 */, false/* 18 */, false/* 19 */
    };
    /**
     * Maximum widths in pixels by column index; fixTableColWidth reads column i for each of the 20
     * entries, so the table needs at least 20 columns.
     */
    private final int[] tableColWidth =
        new int[]
        {
            80/* 0 */, 200/* 1 */, 50/* 2 */, 40/* 3 */, 80/* 4 */, 90/* 5 */, 190/* 6 */,
            130/* 7 */, 60/* 8 */, 40/* 9 */, 100/* 10 */, 60/* 11 */, 60/* 12 */,
            60/* 13 */, 90/* 14 */, 120/* 15 */, 100/* 16 */, 100/* 17 */, 40/* 18 */,
            40/* 19 */
        };

    /**
     * Built through lng in a static initializer, so the headers are translated once, when the
     * class loads.
     */
    private static final String[] columnNames =
        new String[]
        {
            lng("Line nbr"), lng("Ref nbr"), lng("Nature"), lng("Type"), lng("Loading"),
            lng("Unloading"), lng("Consignee"), lng("Cus. Value"), lng("Cus. Cur"),
            lng("SCI"), lng("Category"), lng("Risk"),
            lng("Nb. Ctn."), lng("Nb. Veh."), lng("Packages"), lng("Gross weight"),
            lng("Rem. Pkg"), lng("Rem. WGT"), lng("Status"), lng("Split")
        };

 	/**
 	 * Holds the id of the last of events 2528, 2529 and 2530 received, or 0 before any of them.
 	 */
 	private int currentEvent;
	/**
	 * Maps the column 1 value of each shown row to its ResultItem; it is replaced on every
	 * rebuild.
	 */
	private transient Map items = new HashMap();
	
    /**
     * Wraps the table's default editor and passes every call through, except that the editor
     * component is always shown unselected and made non-editable.
     */
    private class TableCellEditorAdapter
    	implements TableCellEditor
    {
        private final TableCellEditor master;

        protected TableCellEditorAdapter(TableCellEditor master) {
      		this.master = master;
        }

        public Component getTableCellEditorComponent(JTable t, Object value, boolean isSelected, int row, int column) {
            // The cast requires the wrapped editor to return a JTextField; isSelected is always
            // passed as false.
            Component out = master.getTableCellEditorComponent(t, value, false, row, column);
            ((JTextField) out).setEditable(false);
            return out;
        }

        public void addCellEditorListener(CellEditorListener l) {
            master.addCellEditorListener(l);
        }

        public void cancelCellEditing() {
            master.cancelCellEditing();
        }

        public Object getCellEditorValue() {
            return master.getCellEditorValue();
        }

        public boolean isCellEditable(EventObject anEvent) {
            return master.isCellEditable(anEvent);
        }

        public void removeCellEditorListener(CellEditorListener l) {
            master.removeCellEditorListener(l);
        }

        public boolean shouldSelectCell(EventObject anEvent) {
            return master.shouldSelectCell(anEvent);
        }

        public boolean stopCellEditing() {
            return master.stopCellEditing();
        }
    }

	/**
	 * The row is a visible tree row. Its node's column 1 value is looked up in items, so a row
	 * with no path or with an unknown key gives null.
	 */
	@Override
	public ResultItem getResultItem(int selectedRow) {
        TreePath tp = table.getTree().getPathForRow(selectedRow);
        Object ref = null;
        if (tp != null)
        {
        	ref = ((Node) tp.getLastPathComponent()).getValueAt(1);
        }
		return (ResultItem) items.get(ref);
	}

	@Override
	public String getDocumentClass(int selectedRow) {
		// Every row opens as the same document class, whichever row is asked for.
		return D_Bol.class.getName();
	}

	@Override
	public DataSet getKeys(int row) {
		ResultItem item = getResultItem(row);
		return (item != null) ? item.getKeys() : null;
	}

	@Override
	public void refresh() {
		// Fires the same event id as the Refresh button.
		this.getDocument().fire(new KernelEvent(getDocument(), 2527));
		
	}

	@Override
	public boolean hasAccess(int row, Operation op) {
		// A row with no ResultItem is denied access.
		ResultItem item = getResultItem(row);
		return (item != null) ? item.hasAccess(op) : false;
	}

	/**
	 * Produces one value per field of SEARCH_BOL_VIEW_FIELDS; the i-th field fills the i-th
	 * column.
	 */
	private Object[] getValues(DataSet bolNormal) {
    	Object[] out = new Object[SEARCH_BOL_VIEW_FIELDS.length];
    	for (int i = 0; i < out.length; i++)
    	{
    		out[i] = bolNormal.getData(SEARCH_BOL_VIEW_FIELDS[i]).getContent();
    	}
    	return out;
	}

	private void fixTableColWidth(JTable table)
    {
    	table.getTableHeader().setReorderingAllowed(false);
        TableColumnModel cm = table.getColumnModel();
        for(int i=0;i<tableColWidth.length;i++)
        {
        	cm.getColumn(i).setResizable(false);
        	// Columns cannot be resized by the user and can only be narrower than their cap.
        	cm.getColumn(i).setMaxWidth(tableColWidth[i]);
        }
        table.setColumnModel(cm);
    }

    private static String lng(String property)
    {
        return IntlObj.createMessage("un.asyman", property);
    }

    public String getRefNbrSelectedRow()
    {
        String ref = "";
        if (table.getSelectedRow() != -1)
        {
            TreePath tp = table.getTree().getPathForRow(table.getSelectedRow());
            if (tp != null)
            {
            	// A reference is returned only when the waybill type in column 3 equals one of the three
            	// translated labels; any other row gives an empty string.
            	if (((Node) tp.getLastPathComponent()).getValueAt(3).toString().equals(lng("MST")) || ((Node) tp.getLastPathComponent())
            			.getValueAt(3).toString().equals(lng("MST UDG")) || ((Node) tp.getLastPathComponent())
               			.getValueAt(3).toString().equals(lng("MST DEG")))
            	{
            		// Column 1 holds the reference that also keys the items map.
            		ref = ((Node) tp.getLastPathComponent()).getValueAt(1).toString();
            	}
            	else
            	{
            		ref = "";
            	}
            }
        }
        return ref;
    }

    public void modify(Component comp,
                       JTable table,
                       Object value,
                       boolean isSelected,
                       boolean hasFocus,
                       int row,
                       int column)
    {
        // Colours the row by its waybill's status; Validated and Selected for Control share a
        // colour, and so do Totally Written off and Cleared.
        ResultItem item = getResultItem(row);
        Color background = null;
        // White text on selected rows and black text otherwise, whatever the status.
        Color foreground = isSelected ? Color.white : Color.black;

        try
        {
            if (item.getStatus().equals("Stored"))
            {
                background = isSelected ? C_Bol.COLOR_STORED_SELECTED : C_Bol.COLOR_STORED;
            }
            else if (item.getStatus().equals("Validated")
                     || (item.getStatus().equals("Selected for Control")))
            {
                background = isSelected ? C_Bol.COLOR_VALIDATED_SELECTED : C_Bol.COLOR_VALIDATED;
            }
            else if ((item.getStatus().equals("Totally Written off"))
                     || (item.getStatus().equals("Cleared")))
            {
                background = isSelected
                    ? C_Bol.COLOR_WRITTEN_OFF_SELECTED : C_Bol.COLOR_WRITTEN_OFF;
            }
            else if (item.getStatus().equals("Degrouped"))
            {
                background = isSelected
                    ? C_Bol.COLOR_DEGROUPED_SELECTED : C_Bol.COLOR_DEGROUPED;
            }
            else if (item.getStatus().equals("Partially Written off"))
            {
                background = isSelected
                    ? C_Bol.COLOR_PAR_WRITTEN_OFF_SELECTED : C_Bol.COLOR_PAR_WRITTEN_OFF;
            }
            // For a status not listed above, the background is null, so the component takes its
            // parent's background. A row with no ResultItem throws before this line, and the catch
            // leaves the component's colours unchanged.
            comp.setBackground(background);
            comp.setForeground(foreground);
        }
        catch (NullPointerException e)
        {
        }

    }

    /**
     * Opens the detail dialog for rItem on the main desktop window with the controller's model;
     * binderShortcut is not used.
     */
    private void showDetailDialog(BinderShortcut binderShortcut, ResultItem rItem,
                                  DefaultActionController actionController)
    {
        new DetailInfoDialog(
            DesktopMain.sharedInstance(), null, actionController.getModel(),
            rItem);
    }
}
