/*
 * Declares a converter with encode and decode methods, each taking a T and returning an E.
 */
package app.callback3;

/**
 * @Description 适配器，将类型T的数据转换为类型E的数据
 */
public interface Converter<T, E> {

    /**
     * 数据类型T转换为数据类型E
     */
    E encode(T data);

    E decode(T data);
}
