/* JRAD 树：把 TreeNode JSON 显示为嵌套列表。opt.href(node) 为节点链接（在 opt.target 中打开）；
   opt.lazy 为懒加载地址，opt.params(node) 为其参数，节点后的"刷新"从该节点起重新载入下级；opt.check 为真时每个节点带复选框（值为节点键值） */
function jradJson(url, params) {
    return fetch(url, {method: 'POST', body: new URLSearchParams(params || {}), credentials: 'same-origin'})
        .then(function (r) { return r.json(); });
}
function jradTreeNode(node, opt) {
    var li = document.createElement('li'), a = document.createElement(opt.href ? 'a' : 'span');
    if (opt.check) {
        var box = document.createElement('input');
        box.type = 'checkbox';
        box.value = node.key;
        li.appendChild(box);
    }
    a.textContent = node.title;
    if (opt.href) {
        a.href = opt.href(node);
        a.target = opt.target || '';
    }
    if (node.focus) a.style.fontWeight = 'bold';
    li.appendChild(a);
    if (opt.lazy) {
        var r = document.createElement('a');
        r.href = '#';
        r.textContent = ' [刷新]';
        r.onclick = function (e) {
            e.preventDefault();
            jradJson(opt.lazy, opt.params(node)).then(function (n) { li.replaceWith(jradTreeNode(n, opt)); });
        };
        li.appendChild(r);
    }
    if (node.children && node.children.length) li.appendChild(jradTree(document.createElement('ul'), node.children, opt));
    return li;
}
function jradTree(ul, nodes, opt) {
    ul.innerHTML = '';
    (Array.isArray(nodes) ? nodes : nodes && nodes.key ? [nodes] : []).forEach(function (n) {
        ul.appendChild(jradTreeNode(n, opt));
    });
    return ul;
}
