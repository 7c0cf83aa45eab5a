/*
 * Holds two parallel arrays for keyword completion. jsKeywords lists 57 words in alphabetical
 * order, and jsKeywordDescriptions gives a short Chinese description for the word at the same
 * index.
 */
package app.completion;

public class KeywordLists {

    /**
     * The arrays are matched by index alone, so adding or removing a word here needs the same
     * change at the same position in jsKeywordDescriptions.
     */
    public static String[] jsKeywords = new String[]{
            "abstract", "boolean", "break", "byte",
            "case", "catch", "char", "class",
            "const", "continue", "debugger", "default",
            "delete", "do", "double", "enum",
            "export", "extends", "false", "final",
            "finally", "float", "function", "goto",
            "implements", "import", "in", "instanceof",
            "int", "interface", "let", "long",
            "native", "new", "null", "package",
            "private", "protected", "public", "return",
            "short", "static", "super", "switch",
            "synchronized", "this", "throw", "throws",
            "transient", "true", "try", "typeof",
            "var", "void", "volatile", "while",
            "with"
    };

    /**
     * Each entry describes the keyword at the same index: index 0 describes abstract, and the
     * last, index 56, describes with.
     */
    public static String[] jsKeywordDescriptions = new String[]{
            "声明抽象类或方法", "布尔类型", "跳出循环", "数值类型",
            "switch语句的情况", "捕获异常", "字符类型", "类定义",
            "常量声明", "继续下一次循环", "调试器关键字", "默认分支",
            "删除对象属性", "do-while循环", "双精度浮点数", "枚举类型",
            "导出模块", "类继承", "布尔值假", "最终值",
            "异常处理最后执行", "单精度浮点数", "函数定义", "跳转",
            "实现接口", "导入模块", "成员检测", "实例类型检查",
            "整数类型", "接口定义", "块级变量声明", "长整型",
            "原生方法", "创建实例", "空值", "包声明",
            "私有访问权限", "保护访问权限", "公共访问权限", "函数返回",
            "短整型", "静态成员", "父类引用", "多分支条件",
            "同步关键字", "当前对象引用", "抛出异常", "声明可抛出异常",
            "临时值", "布尔值真", "异常处理", "获取数据类型",
            "变量声明", "无返回值", "易变性声明", "while循环", "with语句"
    };


}
