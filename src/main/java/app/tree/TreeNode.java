/*
 * Models a tree whose nodes carry a bit index and a parent link, and prints them recursively. Each
 * node's text is a header naming the node and its parent, followed by the subclass's render
 * output. A RootNode holds one child and indents that child's text beneath its own header.
 */
package app.tree;

import org.joni.constants.internal.NodeType;

public abstract class TreeNode implements NodeType {
    public int bitIndex;
    public TreeNode parent;

    public TreeNode(int bitIndex) {
        this.bitIndex = bitIndex;
    }

    /**
     * Builds a new RootNode around the child, which also becomes the child's parent.
     */
    public static RootNode rootOf(TreeNode child) {
        return new RootNode(child);
    }

    /**
     * Indents every line break of the value's text; the indentation doubles with each level.
     */
    public static String indent(Object value, int indentationLevel) {
        if (value == null) {
            return "NULL";
        }
        StringBuilder sb = new StringBuilder("  ");
        for (int i = 0; i < indentationLevel; i++) {
            sb.append(sb);
        }
        return value.toString().replace("\n", "\n" + sb.toString());
    }

    @Override
    public final String toString() {
        // Produces a header like "<ROOT:0x1b6d3586 (NULL)>", then appends render(0); a node with
        // no parent shows NULL.
        StringBuilder result = new StringBuilder();
        StringBuilder sb = new StringBuilder();
        sb.append("<");
        sb.append(describe());
        sb.append(" (");
        TreeNode treeNode = this.parent;
        sb.append(treeNode == null ? "NULL" : treeNode.describe());
        sb.append(")>");
        result.append(sb.toString());
        result.append(render(0));
        return result.toString();
    }

    public String describe() {
        return typeName() + ":0x" + Integer.toHexString(System.identityHashCode(this));
    }

    public TreeNode getChild() {
        return null;
    }

    public void attachChild(TreeNode treeNode) {
    }

    /**
     * Throws NullPointerException when there is no parent. The base attachChild does nothing, so
     * only a RootNode parent actually stores the new node, while this node always loses its parent
     * link.
     */
    public void replaceWith(TreeNode treeNode) {
        treeNode.parent = this.parent;
        this.parent.attachChild(treeNode);
        this.parent = null;
    }

    public final int getBitIndex() {
        return this.bitIndex;
    }

    public final int getBitMask() {
        // Java uses only the low five bits of a shift count, so a RootNode's -1 gives 1 << 31.
        return 1 << getBitIndex();
    }

    /**
     * True when the mask falls within the lowest five bits.
     */
    public final boolean hasBits() {
        // Example: bitIndex 3 gives mask 8, and 8 & 31 is 8, so true; a RootNode's mask 1 << 31
        // gives 0, so false.
        return (getBitMask() & 31) != 0;
    }

    public abstract String render(int i);

    public abstract String typeName();

    public static final class RootNode extends TreeNode {
        public TreeNode child;

        public RootNode(TreeNode child) {
            super(-1);
            child.parent = this;
            attachChild(child);
        }

        @Override
        public TreeNode getChild() {
            return this.child;
        }

        @Override
        public String render(int indentationLevel) {
            // Level 0 adds a newline and the child's text with each line break followed by four
            // spaces.
            return "\n" + TreeNode.indent(this.child, indentationLevel + 1);
        }

        public TreeNode getChildNode() {
            return this.child;
        }

        @Override
        public void attachChild(TreeNode child) {
            child.parent = this;
            this.child = child;
        }

        @Override
        public String typeName() {
            return "ROOT";
        }
    }
}
