// Stand-in for the web desktop host's document scripting interface: editing and page operations.
package com.tf.common.api;

public interface DocumentApi extends WebtopDocument {
    boolean canRedo();

    void redo(int count);

    boolean canUndo();

    void undo(int count);

    void runCommand(String command);

    void copy();

    void cut();

    void paste();

    boolean isAutoClose();

    void setAutoClose(boolean close);

    PageApi addPage();

    PageApi getCurrentPage();

    PageApi getPage(int index);

    int getPageCount();

    int indexOf(PageApi page);

    boolean movePage(int pageIndex, int newIndex);

    void deletePage(int index);

    void selectPage(int index);
}
